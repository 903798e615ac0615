/*
 * Hosts the bill-building screen as three tabs (Artikli, Račun, Naplata), each running its own
 * activity. onCreate reads the Konobar and Vlasnik objects from the launching intent and creates a
 * Racun for them. It passes all three as extras to each tab's activity, then styles the tab
 * indicators. The tab specs must be built after racun exists, because each spec captures it in its
 * intent at build time.
 */
package hr.taltalix.posm.gui.izradaracuna;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.google.common.base.Optional;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.izradaracuna.artikli.ArtikliActivity;
import hr.taltalix.posm.gui.izradaracuna.naplataracuna.NaplataActivity;
import hr.taltalix.posm.gui.izradaracuna.racun.RacunActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

public class RacunTabsActivity extends TabActivity {

	private static final String RACUN_TAB = "Račun";
	private static final String ARTIKLI_TAB = "Artikli";
	private static final String NAPLATA_TAB = "Naplata";

	private Konobar konobar;
	private Vlasnik vlasnik;
	private Racun racun;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.racun_tab);

		final TabHost tabHost = getTabHost();

		// A missing KONOBAR or VLASNIK extra yields null, which then flows into the Racun
		// constructor and into every tab intent.
		konobar = (Konobar) getIntent().getSerializableExtra("KONOBAR");
		vlasnik = (Vlasnik) getIntent().getSerializableExtra("VLASNIK");

		// racun is only assigned here, so on a freshly created activity it is null and a new Racun
		// is built.
		if (!Optional.fromNullable(racun).isPresent()) {
			this.racun = new Racun(vlasnik, konobar);
		}

		// Built after racun is set, because each spec copies the current racun reference into its
		// intent extras.
		final TabSpec racunTab = getRacunTab(tabHost);
		final TabSpec asortimanTab = getAsortimanTab(tabHost);
		final TabSpec naplataTab = getNaplataTab(tabHost);

		// On-screen order follows addTab order: Artikli is index 0 and shown first, then Račun,
		// then Naplata. The index-based styling below relies on this order.
		tabHost.addTab(asortimanTab);
		tabHost.addTab(racunTab);
		tabHost.addTab(naplataTab);

		// Assumes exactly the three tabs added above, at indices 0 to 2. Each indicator gets a
		// height of 125 px, the tab_selector background, and padding of 20 left, 12 top, 15 right
		// and 12 bottom.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 125;
		tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selector);
		tabHost.getTabWidget().getChildAt(0).setPadding(20, 12, 15, 12);
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 125;
		tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selector);
		tabHost.getTabWidget().getChildAt(1).setPadding(20, 12, 15, 12);
		tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 125;
		tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tab_selector);
		tabHost.getTabWidget().getChildAt(2).setPadding(20, 12, 15, 12);
	}

	/**
	 * All three tab builders put the same extras under the keys RACUN, KONOBAR and VLASNIK,
	 * differing only in tag, icon and target activity. getDrawable(int) on Context needs API level
	 * 21 or later.
	 */
	private TabSpec getNaplataTab(TabHost tabHost) {
		TabSpec naplataTab = tabHost.newTabSpec(NAPLATA_TAB);
		naplataTab.setIndicator(NAPLATA_TAB, getDrawable(R.mipmap.naplata));

		final Intent pomocnaIntent = new Intent(this, NaplataActivity.class);
		pomocnaIntent.putExtra("RACUN", racun);
		pomocnaIntent.putExtra("KONOBAR", konobar);
		pomocnaIntent.putExtra("VLASNIK", vlasnik);
		naplataTab.setContent(pomocnaIntent);
		return naplataTab;
	}

	private TabSpec getAsortimanTab(TabHost tabHost) {
		TabSpec asortimanTab = tabHost.newTabSpec(ARTIKLI_TAB);
		asortimanTab.setIndicator(ARTIKLI_TAB, getDrawable(R.mipmap.artikli));

		final Intent pomocnaIntent = new Intent(this, ArtikliActivity.class);
		pomocnaIntent.putExtra("RACUN", racun);
		pomocnaIntent.putExtra("KONOBAR", konobar);
		pomocnaIntent.putExtra("VLASNIK", vlasnik);
		asortimanTab.setContent(pomocnaIntent);
		return asortimanTab;
	}

	private TabSpec getRacunTab(TabHost tabHost) {
		TabSpec racunTab = tabHost.newTabSpec(RACUN_TAB);
		racunTab.setIndicator(RACUN_TAB, getDrawable(R.mipmap.racun));

		final Intent pomocnaIntent = new Intent(this, RacunActivity.class);
		pomocnaIntent.putExtra("RACUN", racun);
		pomocnaIntent.putExtra("KONOBAR", konobar);
		pomocnaIntent.putExtra("VLASNIK", vlasnik);
		racunTab.setContent(pomocnaIntent);
		return racunTab;
	}
}
