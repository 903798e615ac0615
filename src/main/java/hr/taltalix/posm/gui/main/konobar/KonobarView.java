/*
 * Lists the screen's buttons the presenter binds and, through FinishableActivity, lets it close
 * the screen.
 */
package hr.taltalix.posm.gui.main.konobar;

import android.widget.Button;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface KonobarView extends FinishableActivity{

    Button getButtonNoviRacun();

    Button getButtonPopisRacuna();

    Button getButtonPopisDuplikata();

    Button getButtonPopisNesipisanihRacuna();

    Button getButtonPopisNefiskalizranihRacuna();

    Button getButtonBlagajnickiIzvjestaj();

    Button getButtonZbirniBlagajnickiIzvjestaj();

    Button getButtonBlagajnickiZaDatum();

    Button getButtonArtikliIzvjestaj();

    Button getButtonOdjava();
}
