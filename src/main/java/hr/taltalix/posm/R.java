package hr.taltalix.posm;

public final class R {
    private R() {}

    public static final class array {
        public static final int roboguice_modules=0x7f010000;
        private array() {}
    }
    public static final class attr {
        public static final int fontPath=0x7f020000;
        private attr() {}
    }
    public static final class color {
        public static final int IstraTechColor=0x7f030000;
        public static final int IstraTechHead=0x7f030001;
        public static final int IstraTechParagraph=0x7f030002;
        public static final int IstraTechStrong=0x7f030003;
        public static final int IstraTechSummary=0x7f030004;
        public static final int cancel_red=0x7f030005;
        public static final int darkPink=0x7f030006;
        public static final int darkerGrey=0x7f030007;
        public static final int darkestGrey=0x7f030008;
        public static final int darkestPink=0x7f030009;
        public static final int disGrey=0x7f03000a;
        public static final int grey=0x7f03000b;
        public static final int lighterGrey=0x7f03000c;
        public static final int middDark=0x7f03000d;
        public static final int ok_green=0x7f03000e;
        public static final int pressPink=0x7f03000f;
        public static final int textColorButton=0x7f030010;
        public static final int windowBackground=0x7f030011;
        private color() {}
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int bigger_vertical_margin=0x7f040002;
        public static final int biggest_vertical_margin=0x7f040003;
        public static final int bluetooth_spp_padding=0x7f040004;
        public static final int bluetooth_spp_text_size=0x7f040005;
        public static final int border_radius=0x7f040006;
        public static final int color_btns_padding=0x7f040007;
        public static final int edittext_padding=0x7f040008;
        public static final int font_size=0x7f040009;
        public static final int medium_margin=0x7f04000a;
        public static final int no_margin=0x7f04000b;
        public static final int primary_btn_padding=0x7f04000c;
        private dimen() {}
    }
    public static final class drawable {
        public static final int accentbutton=0x7f050000;
        public static final int accentbutton_enabled=0x7f050001;
        public static final int accentbutton_focused=0x7f050002;
        public static final int accentbutton_pressed=0x7f050003;
        public static final int cancel_button=0x7f050004;
        public static final int cancel_button_enabled=0x7f050005;
        public static final int cancel_button_focused=0x7f050006;
        public static final int cancel_button_pressed=0x7f050007;
        public static final int checkbox_states=0x7f050008;
        public static final int edit_text=0x7f050009;
        public static final int edit_text_focused=0x7f05000a;
        public static final int edit_text_normal=0x7f05000b;
        public static final int edit_text_pressed=0x7f05000c;
        public static final int ic_launcher=0x7f05000d;
        public static final int icon=0x7f05000e;
        public static final int iconic_hbutton=0x7f05000f;
        public static final int iconic_hbutton_enabled=0x7f050010;
        public static final int iconic_hbutton_focused=0x7f050011;
        public static final int iconic_hbutton_pressed=0x7f050012;
        public static final int list=0x7f050013;
        public static final int ok_button=0x7f050014;
        public static final int ok_button_enabled=0x7f050015;
        public static final int ok_button_focused=0x7f050016;
        public static final int ok_button_pressed=0x7f050017;
        public static final int posm_icon=0x7f050018;
        public static final int primarybutton=0x7f050019;
        public static final int primarybutton_disabled=0x7f05001a;
        public static final int primarybutton_enabled=0x7f05001b;
        public static final int primarybutton_focused=0x7f05001c;
        public static final int primarybutton_pressed=0x7f05001d;
        public static final int radio_states=0x7f05001e;
        public static final int selector=0x7f05001f;
        public static final int tab_selector=0x7f050020;
        private drawable() {}
    }
    public static final class id {
        public static final int ScrollView01=0x7f060000;
        public static final int appVersionTextField=0x7f060001;
        public static final int artikliTable=0x7f060002;
        public static final int buttonArtikliIzvjestaj=0x7f060003;
        public static final int buttonBlagajnickiIzvjestaj=0x7f060004;
        public static final int buttonBlagajnickiIzvjestajZaDatum=0x7f060005;
        public static final int buttonFiskaliziraj=0x7f060006;
        public static final int buttonLicenciranjeKase=0x7f060007;
        public static final int buttonNaplataRacuna=0x7f060008;
        public static final int buttonNoviRacun=0x7f060009;
        public static final int buttonOdjava=0x7f06000a;
        public static final int buttonPopisDuplikata=0x7f06000b;
        public static final int buttonPopisNefiskalizranihRacuna=0x7f06000c;
        public static final int buttonPopisNesipisanihRacuna=0x7f06000d;
        public static final int buttonPopisRacuna=0x7f06000e;
        public static final int buttonPrijava=0x7f06000f;
        public static final int buttonZbirniBlagajnickiIzvjestaj=0x7f060010;
        public static final int button_scan=0x7f060011;
        public static final int calendarButton=0x7f060012;
        public static final int clear=0x7f060013;
        public static final int comma=0x7f060014;
        public static final int dbVersionTextField=0x7f060015;
        public static final int duplikatButton=0x7f060016;
        public static final int grupaVrstaNaplate=0x7f060017;
        public static final int icon=0x7f060018;
        public static final int image=0x7f060019;
        public static final int imageView=0x7f06001a;
        public static final int ispisNeispisanogRacuna=0x7f06001b;
        public static final int ispisRacuna=0x7f06001c;
        public static final int izlaz=0x7f06001d;
        public static final int iznosRacuna=0x7f06001e;
        public static final int izvozPodataka=0x7f06001f;
        public static final int izvozSvihPodataka=0x7f060020;
        public static final int konfiguracijaKase=0x7f060021;
        public static final int konfiguracijaKaseProgressBar=0x7f060022;
        public static final int label=0x7f060023;
        public static final int licenceEditText=0x7f060024;
        public static final int licenceId=0x7f060025;
        public static final int linearLayout=0x7f060026;
        public static final int list_devices=0x7f060027;
        public static final int lozinkaField=0x7f060028;
        public static final int lozinkaText=0x7f060029;
        public static final int n0=0x7f06002a;
        public static final int n1=0x7f06002b;
        public static final int n2=0x7f06002c;
        public static final int n3=0x7f06002d;
        public static final int n4=0x7f06002e;
        public static final int n5=0x7f06002f;
        public static final int n6=0x7f060030;
        public static final int n7=0x7f060031;
        public static final int n8=0x7f060032;
        public static final int n9=0x7f060033;
        public static final int napomenaField=0x7f060034;
        public static final int nefiskalihiraniRacuniPopis=0x7f060035;
        public static final int numberSeparator0=0x7f060036;
        public static final int numberSeparator1=0x7f060037;
        public static final int numberSeparator2=0x7f060038;
        public static final int numberTextField=0x7f060039;
        public static final int one=0x7f06003a;
        public static final int password=0x7f06003b;
        public static final int passwordEditText=0x7f06003c;
        public static final int pingServer=0x7f06003d;
        public static final int pocetakRada=0x7f06003e;
        public static final int popisDuplikataRacunaTable=0x7f06003f;
        public static final int popisNefiskaliziranihRacuna=0x7f060040;
        public static final int popisRacunaScroll=0x7f060041;
        public static final int popisRacunaTable=0x7f060042;
        public static final int popisStorniranihRacunaTable=0x7f060043;
        public static final int popupCancel=0x7f060044;
        public static final int popupError=0x7f060045;
        public static final int popupNo=0x7f060046;
        public static final int popupOk=0x7f060047;
        public static final int popupPitanje=0x7f060048;
        public static final int popupUredu=0x7f060049;
        public static final int popupYes=0x7f06004a;
        public static final int prikaziDetaljeRacuna=0x7f06004b;
        public static final int row1=0x7f06004c;
        public static final int scrollView=0x7f06004d;
        public static final int server=0x7f06004e;
        public static final int serverEditText=0x7f06004f;
        public static final int sifraKase=0x7f060050;
        public static final int spremi=0x7f060051;
        public static final int stavkeTable=0x7f060052;
        public static final int stornoButton=0x7f060053;
        public static final int subtitle=0x7f060054;
        public static final int testirajEcho=0x7f060055;
        public static final int testirajPrinter=0x7f060056;
        public static final int text=0x7f060057;
        public static final int textView=0x7f060058;
        public static final int textView1=0x7f060059;
        public static final int textViewKonobar=0x7f06005a;
        public static final int three=0x7f06005b;
        public static final int title=0x7f06005c;
        public static final int toastLayout=0x7f06005d;
        public static final int two=0x7f06005e;
        public static final int ucitajCertifikat=0x7f06005f;
        public static final int ucitavanjeFiskalnogCertifikata=0x7f060060;
        public static final int unesiTextView=0x7f060061;
        public static final int upisSifreKase=0x7f060062;
        public static final int username=0x7f060063;
        public static final int usernameEditText=0x7f060064;
        public static final int uvozMaticnihPodataka=0x7f060065;
        private id() {}
    }
    public static final class layout {
        public static final int artikli_table_layout=0x7f070000;
        public static final int confirm_popup_layout=0x7f070001;
        public static final int context_menu=0x7f070002;
        public static final int custom_toast_layout=0x7f070003;
        public static final int device_list=0x7f070004;
        public static final int device_name=0x7f070005;
        public static final int error_popup_layout=0x7f070006;
        public static final int konfiguracija_kase=0x7f070007;
        public static final int main_konobar_screen=0x7f070008;
        public static final int naplata_layout=0x7f070009;
        public static final int numeric_tipkovnica_layout=0x7f07000a;
        public static final int pocetni_ekran=0x7f07000b;
        public static final int popis_duplikata_layout=0x7f07000c;
        public static final int popis_nefiskaliziranih_layout=0x7f07000d;
        public static final int popis_neispisanih_layout=0x7f07000e;
        public static final int popis_racuna_layout=0x7f07000f;
        public static final int popis_storniranih_layout=0x7f070010;
        public static final int prijava_layout=0x7f070011;
        public static final int print_popup=0x7f070012;
        public static final int racun_tab=0x7f070013;
        public static final int racun_table_layout=0x7f070014;
        public static final int row_image_layout=0x7f070015;
        public static final int row_layout=0x7f070016;
        public static final int ucitavanje_certifikata=0x7f070017;
        public static final int unos_teksta_popup_layout=0x7f070018;
        private layout() {}
    }
    public static final class menu {
        public static final int popup_menu=0x7f080000;
        private menu() {}
    }
    public static final class mipmap {
        public static final int artikli=0x7f090000;
        public static final int artikli_izvjestaj=0x7f090001;
        public static final int checkbox_pink_checked=0x7f090002;
        public static final int checkbox_unchecked=0x7f090003;
        public static final int duplikati=0x7f090004;
        public static final int fiskal=0x7f090005;
        public static final int ic_launcher=0x7f090006;
        public static final int ispis=0x7f090007;
        public static final int izlaz=0x7f090008;
        public static final int izvjestaj=0x7f090009;
        public static final int izvoz=0x7f09000a;
        public static final int izvoz_sve=0x7f09000b;
        public static final int naplata=0x7f09000c;
        public static final int odjava=0x7f09000d;
        public static final int pocetak=0x7f09000e;
        public static final int popis=0x7f09000f;
        public static final int racun=0x7f090010;
        public static final int radio_off=0x7f090011;
        public static final int radio_on=0x7f090012;
        public static final int text_handle_left=0x7f090013;
        public static final int text_handle_middle=0x7f090014;
        public static final int text_handle_right=0x7f090015;
        public static final int ucitavanje=0x7f090016;
        public static final int ucitavanje_mat=0x7f090017;
        public static final int user=0x7f090018;
        public static final int zbir_izvjestaj=0x7f090019;
        private mipmap() {}
    }
    public static final class raw {
        public static final int ormlite_config=0x7f0a0000;
        private raw() {}
    }
    public static final class string {
        public static final int appVersion=0x7f0b0000;
        public static final int app_name=0x7f0b0001;
        public static final int artikli_izvjestaj=0x7f0b0002;
        public static final int blagajnicki_izvjestaj=0x7f0b0003;
        public static final int blagajnicki_izvjestaj_za_datum=0x7f0b0004;
        public static final int buttonFiskaliziraj=0x7f0b0005;
        public static final int calendar=0x7f0b0006;
        public static final int confirm=0x7f0b0007;
        public static final int datum_racuna=0x7f0b0008;
        public static final int default_iznos=0x7f0b0009;
        public static final int detalji_racuna=0x7f0b000a;
        public static final int funkcije=0x7f0b000b;
        public static final int home=0x7f0b000c;
        public static final int izvoz_prometnih=0x7f0b000d;
        public static final int konfiguracija=0x7f0b000e;
        public static final int licenceId=0x7f0b000f;
        public static final int lozinka=0x7f0b0010;
        public static final int message_cancel=0x7f0b0011;
        public static final int message_no=0x7f0b0012;
        public static final int message_ok=0x7f0b0013;
        public static final int message_yes=0x7f0b0014;
        public static final int naplata=0x7f0b0015;
        public static final int naplata_gotovinom=0x7f0b0016;
        public static final int novi_racun=0x7f0b0017;
        public static final int odabir_datuma=0x7f0b0018;
        public static final int odabran_datum_za_popis_racuna=0x7f0b0019;
        public static final int odjava=0x7f0b001a;
        public static final int pingServer=0x7f0b001b;
        public static final int popis_duplikata=0x7f0b001c;
        public static final int popis_nefiskaliziranih_racuna=0x7f0b001d;
        public static final int popis_neispisanih_racuna=0x7f0b001e;
        public static final int popis_racun_label=0x7f0b001f;
        public static final int popis_racuna=0x7f0b0020;
        public static final int popis_storniranih=0x7f0b0021;
        public static final int prijava=0x7f0b0022;
        public static final int print_potvrda=0x7f0b0023;
        public static final int rbr_racuna=0x7f0b0024;
        public static final int server=0x7f0b0025;
        public static final int spremi=0x7f0b0026;
        public static final int storno_racuna=0x7f0b0027;
        public static final int testEcho=0x7f0b0028;
        public static final int test_app_name=0x7f0b0029;
        public static final int testirajPisac=0x7f0b002a;
        public static final int total=0x7f0b002b;
        public static final int ucitaj_certifikat_label=0x7f0b002c;
        public static final int unesi_tekst=0x7f0b002d;
        public static final int upisiSifruKase=0x7f0b002e;
        public static final int username=0x7f0b002f;
        public static final int uvoz_maticnih=0x7f0b0030;
        public static final int verzijaBaze=0x7f0b0031;
        public static final int zbirni_blagajnicki_izvjestaj=0x7f0b0032;
        private string() {}
    }
    public static final class style {
        public static final int ActionBar_POSm=0x7f0c0000;
        public static final int ActionBar_TitleTextStyle=0x7f0c0001;
        public static final int AlertDialogTitle=0x7f0c0002;
        public static final int AlertTheme=0x7f0c0003;
        public static final int AppTheme=0x7f0c0004;
        public static final int CheckboxStyle=0x7f0c0005;
        public static final int EditTextStyle=0x7f0c0006;
        public static final int IconicHButtonStyle=0x7f0c0007;
        public static final int IconicText=0x7f0c0008;
        public static final int POSmImage=0x7f0c000a;
        public static final int POSmSubTitle=0x7f0c000b;
        public static final int POSmTitle=0x7f0c000c;
        public static final int POSm_TabStyle=0x7f0c0009;
        public static final int PrimaryButtonStyle=0x7f0c000d;
        public static final int RadioStyle=0x7f0c000e;
        public static final int StartScreen=0x7f0c000f;
        private style() {}
    }
    public static final class xml {
        public static final int fonts=0x7f0d0000;
        private xml() {}
    }

}
