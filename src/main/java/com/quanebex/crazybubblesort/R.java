package com.quanebex.crazybubblesort;

public final class R {
    private R() {}

    public static final class color {

        public static int colorAccent = 0x7f04002d;
        public static int colorPrimary = 0x7f04002e;
        public static int colorPrimaryDark = 0x7f04002f;

        private color() {}
    }

    public static final class drawable {

        public static int border = 0x7f06005a;
        public static int border_green = 0x7f06005b;
        public static int border_light = 0x7f06005c;
        public static int ic_launcher_background = 0x7f06007a;
        public static int ic_launcher_foreground = 0x7f06007b;
        public static int play = 0x7f06008a;
        public static int play_foreground = 0x7f06008b;
        public static int rectangle_rounded_gris = 0x7f06008c;

        private drawable() {}
    }

    public static final class id {

        public static int ImageViewBack = 0x7f070003;
        public static int ImageViewPiece = 0x7f070004;
        public static int ImageViewPieceCachee = 0x7f070005;
        public static int ImageViewPseudo = 0x7f070006;
        public static int ImageViewRefresh = 0x7f070007;
        public static int ImageViewShare = 0x7f070008;
        public static int LinearLayoutAd = 0x7f070009;
        public static int LinearLayoutBas = 0x7f07000a;
        public static int LinearLayoutBas0 = 0x7f07000b;
        public static int LinearLayoutChangeBuBBle = 0x7f07000c;
        public static int LinearLayoutFinPartie = 0x7f07000d;
        public static int LinearLayoutHaut = 0x7f07000e;
        public static int LinearLayoutLevels = 0x7f07000f;
        public static int LinearLayoutLevels0 = 0x7f070010;
        public static int LinearLayoutPiece = 0x7f070011;
        public static int LinearLayoutPlateau0 = 0x7f070012;
        public static int LinearLayoutPlateau1 = 0x7f070013;
        public static int LinearLayoutPlateauBas = 0x7f070014;
        public static int LinearLayoutPlateauEspace = 0x7f070015;
        public static int LinearLayoutPolicy = 0x7f070016;
        public static int LinearLayoutPseudo = 0x7f070017;
        public static int LinearLayoutQuota = 0x7f070018;
        public static int LinearLayoutQuotaAll = 0x7f070019;
        public static int LinearLayoutRank = 0x7f07001a;
        public static int LinearLayoutRanks = 0x7f07001b;
        public static int LinearLayoutRateUs = 0x7f07001c;
        public static int LinearLayoutScreen = 0x7f07001d;
        public static int LinearLayoutTitle = 0x7f07001e;
        public static int LinearLayoutVersion = 0x7f07001f;
        public static int LottieAnim1 = 0x7f070020;
        public static int RelativeLayoutHaut = 0x7f070023;
        public static int RelativeLayoutScreen = 0x7f070024;
        public static int TextViewBas = 0x7f07002a;
        public static int TextViewBest = 0x7f07002b;
        public static int TextViewCrazy = 0x7f07002c;
        public static int TextViewDifficult = 0x7f07002d;
        public static int TextViewDroit = 0x7f07002e;
        public static int TextViewEasy = 0x7f07002f;
        public static int TextViewMaster = 0x7f070030;
        public static int TextViewModerate = 0x7f070031;
        public static int TextViewPiece = 0x7f070032;
        public static int TextViewPolicy = 0x7f070033;
        public static int TextViewPseudo = 0x7f070034;
        public static int TextViewScoreJoueur = 0x7f070035;
        public static int TextViewScoreOrdi = 0x7f070036;
        public static int TextViewSeparat = 0x7f070037;
        public static int TextViewSeparation = 0x7f070038;
        public static int TextViewTimer = 0x7f070039;
        public static int TextViewTitle = 0x7f07003a;
        public static int TextViewVersion = 0x7f07003b;
        public static int scrollViewRank = 0x7f070125;
        public static int scrollViewScore = 0x7f070126;

        private id() {}
    }

    public static final class layout {

        public static int activity_bubble_sort = 0x7f0a001c;
        public static int activity_constant = 0x7f0a001d;
        public static int activity_level = 0x7f0a001e;
        public static int activity_main = 0x7f0a001f;
        public static int activity_param = 0x7f0a0020;
        public static int activity_rank = 0x7f0a0021;

        private layout() {}
    }

    public static final class mipmap {

        public static int animal0 = 0x7f0b0000;
        public static int animal1 = 0x7f0b0001;
        public static int animal2 = 0x7f0b0002;
        public static int animal3 = 0x7f0b0003;
        public static int animal4 = 0x7f0b0004;
        public static int animal5 = 0x7f0b0005;
        public static int animal6 = 0x7f0b0006;
        public static int animal7 = 0x7f0b0007;
        public static int animal8 = 0x7f0b0008;
        public static int animal9 = 0x7f0b0009;
        public static int avatar0 = 0x7f0b000a;
        public static int avatar1 = 0x7f0b000b;
        public static int avatar10 = 0x7f0b000c;
        public static int avatar15 = 0x7f0b000d;
        public static int avatar16 = 0x7f0b000e;
        public static int avatar2 = 0x7f0b000f;
        public static int avatar22 = 0x7f0b0010;
        public static int avatar3 = 0x7f0b0011;
        public static int avatar4 = 0x7f0b0012;
        public static int avatar5 = 0x7f0b0013;
        public static int avatar6 = 0x7f0b0014;
        public static int avatar7 = 0x7f0b0015;
        public static int avatar8 = 0x7f0b0016;
        public static int avatar9 = 0x7f0b0017;
        public static int b0 = 0x7f0b0018;
        public static int b1 = 0x7f0b0019;
        public static int b2 = 0x7f0b001a;
        public static int b3 = 0x7f0b001b;
        public static int b4 = 0x7f0b001c;
        public static int b5 = 0x7f0b001d;
        public static int b6 = 0x7f0b001e;
        public static int b7 = 0x7f0b001f;
        public static int b8 = 0x7f0b0020;
        public static int b9 = 0x7f0b0021;
        public static int back = 0x7f0b0022;
        public static int boule0 = 0x7f0b0023;
        public static int boule1 = 0x7f0b0024;
        public static int boule2 = 0x7f0b0025;
        public static int boule3 = 0x7f0b0026;
        public static int boule4 = 0x7f0b0027;
        public static int boule5 = 0x7f0b0028;
        public static int boule6 = 0x7f0b0029;
        public static int boule7 = 0x7f0b002a;
        public static int boule8 = 0x7f0b002b;
        public static int boule9 = 0x7f0b002c;
        public static int bubblesort512512 = 0x7f0b002d;
        public static int c0 = 0x7f0b002e;
        public static int c1 = 0x7f0b002f;
        public static int c2 = 0x7f0b0030;
        public static int c3 = 0x7f0b0031;
        public static int c4 = 0x7f0b0032;
        public static int c5 = 0x7f0b0033;
        public static int c6 = 0x7f0b0034;
        public static int c7 = 0x7f0b0035;
        public static int c8 = 0x7f0b0036;
        public static int c9 = 0x7f0b0037;
        public static int candy0 = 0x7f0b0038;
        public static int candy1 = 0x7f0b0039;
        public static int candy2 = 0x7f0b003a;
        public static int candy3 = 0x7f0b003b;
        public static int candy4 = 0x7f0b003c;
        public static int candy5 = 0x7f0b003d;
        public static int candy6 = 0x7f0b003e;
        public static int candy7 = 0x7f0b003f;
        public static int candy8 = 0x7f0b0040;
        public static int candy9 = 0x7f0b0041;
        public static int classement = 0x7f0b0042;
        public static int customize = 0x7f0b0043;
        public static int d0 = 0x7f0b0044;
        public static int d1 = 0x7f0b0045;
        public static int d2 = 0x7f0b0046;
        public static int d3 = 0x7f0b0047;
        public static int d4 = 0x7f0b0048;
        public static int d5 = 0x7f0b0049;
        public static int d6 = 0x7f0b004a;
        public static int d7 = 0x7f0b004b;
        public static int d8 = 0x7f0b004c;
        public static int d9 = 0x7f0b004d;
        public static int donuts0 = 0x7f0b004e;
        public static int donuts1 = 0x7f0b004f;
        public static int donuts2 = 0x7f0b0050;
        public static int donuts3 = 0x7f0b0051;
        public static int donuts4 = 0x7f0b0052;
        public static int donuts5 = 0x7f0b0053;
        public static int donuts6 = 0x7f0b0054;
        public static int donuts7 = 0x7f0b0055;
        public static int donuts8 = 0x7f0b0056;
        public static int donuts9 = 0x7f0b0057;
        public static int emoj0 = 0x7f0b0058;
        public static int emoj1 = 0x7f0b0059;
        public static int emoj2 = 0x7f0b005a;
        public static int emoj3 = 0x7f0b005b;
        public static int emoj4 = 0x7f0b005c;
        public static int emoj5 = 0x7f0b005d;
        public static int emoj6 = 0x7f0b005e;
        public static int emoj7 = 0x7f0b005f;
        public static int emoj8 = 0x7f0b0060;
        public static int emoj9 = 0x7f0b0061;
        public static int eye0 = 0x7f0b0062;
        public static int eye1 = 0x7f0b0063;
        public static int eye2 = 0x7f0b0064;
        public static int eye3 = 0x7f0b0065;
        public static int eye4 = 0x7f0b0066;
        public static int eye5 = 0x7f0b0067;
        public static int eye6 = 0x7f0b0068;
        public static int eye7 = 0x7f0b0069;
        public static int eye8 = 0x7f0b006a;
        public static int eye9 = 0x7f0b006b;
        public static int fond0 = 0x7f0b006c;
        public static int fond1 = 0x7f0b006d;
        public static int fond2 = 0x7f0b006e;
        public static int fond3 = 0x7f0b006f;
        public static int fond4 = 0x7f0b0070;
        public static int fond5 = 0x7f0b0071;
        public static int fond6 = 0x7f0b0072;
        public static int heart0 = 0x7f0b0073;
        public static int heart1 = 0x7f0b0074;
        public static int heart2 = 0x7f0b0075;
        public static int heart3 = 0x7f0b0076;
        public static int heart4 = 0x7f0b0077;
        public static int heart5 = 0x7f0b0078;
        public static int heart6 = 0x7f0b0079;
        public static int heart7 = 0x7f0b007a;
        public static int home = 0x7f0b007b;
        public static int ic_launcher = 0x7f0b007c;
        public static int ic_launcher_round = 0x7f0b007d;
        public static int icone_bubble_sort = 0x7f0b007e;
        public static int lock = 0x7f0b007f;
        public static int meadal1 = 0x7f0b0080;
        public static int meadal2 = 0x7f0b0081;
        public static int meadal3 = 0x7f0b0082;
        public static int next = 0x7f0b0083;
        public static int noad2 = 0x7f0b0084;
        public static int noad2_en = 0x7f0b0085;
        public static int param = 0x7f0b0086;
        public static int pays0 = 0x7f0b0087;
        public static int pays1 = 0x7f0b0088;
        public static int pays2 = 0x7f0b0089;
        public static int pays3 = 0x7f0b008a;
        public static int pays4 = 0x7f0b008b;
        public static int pays5 = 0x7f0b008c;
        public static int pays6 = 0x7f0b008d;
        public static int pays7 = 0x7f0b008e;
        public static int pays8 = 0x7f0b008f;
        public static int pays9 = 0x7f0b0090;
        public static int piece = 0x7f0b0091;
        public static int piece1 = 0x7f0b0092;
        public static int piece2 = 0x7f0b0093;
        public static int piece50 = 0x7f0b0094;
        public static int play = 0x7f0b0095;
        public static int play_round = 0x7f0b0096;
        public static int rank = 0x7f0b0097;
        public static int refresh = 0x7f0b0098;
        public static int rond = 0x7f0b0099;
        public static int roue2 = 0x7f0b009a;
        public static int roue2old = 0x7f0b009b;
        public static int rouecadre = 0x7f0b009c;
        public static int share = 0x7f0b009d;
        public static int share2 = 0x7f0b009e;
        public static int sport0 = 0x7f0b009f;
        public static int sport1 = 0x7f0b00a0;
        public static int sport2 = 0x7f0b00a1;
        public static int sport3 = 0x7f0b00a2;
        public static int sport4 = 0x7f0b00a3;
        public static int sport5 = 0x7f0b00a4;
        public static int sport6 = 0x7f0b00a5;
        public static int sport7 = 0x7f0b00a6;
        public static int sport8 = 0x7f0b00a7;
        public static int sport9 = 0x7f0b00a8;
        public static int staroff = 0x7f0b00a9;
        public static int staron = 0x7f0b00aa;
        public static int stars1 = 0x7f0b00ab;
        public static int stars2 = 0x7f0b00ac;
        public static int stars3 = 0x7f0b00ad;
        public static int tube2 = 0x7f0b00ae;

        private mipmap() {}
    }

    public static final class raw {

        public static int applause = 0x7f0c0000;
        public static int applause2 = 0x7f0c0001;
        public static int blast4307 = 0x7f0c0002;
        public static int fireworks1801 = 0x7f0c0007;

        private raw() {}
    }

    public static final class string {

        public static int Best = 0x7f0d0000;
        public static int GUEST = 0x7f0d0001;
        public static int Ranking = 0x7f0d0002;
        public static int Ranking2 = 0x7f0d0003;
        public static int RewardedInterstitial1 = 0x7f0d0004;
        public static int ad_finish_fois2 = 0x7f0d0020;
        public static int ad_not_avaliable = 0x7f0d0021;
        public static int ad_not_finish = 0x7f0d0022;
        public static int ad_not_finish_fois2 = 0x7f0d0023;
        public static int ad_not_finish_wheel = 0x7f0d0024;
        public static int app_name = 0x7f0d0026;
        public static int billes_differentes = 0x7f0d0027;
        public static int ca_app_pub_AwardAvatar = 0x7f0d0028;
        public static int ca_app_pub_AwardWheel = 0x7f0d0029;
        public static int ca_app_pub_ban = 0x7f0d002a;
        public static int ca_app_pub_ban_rank = 0x7f0d002b;
        public static int change_bubble = 0x7f0d002c;
        public static int changement_theme = 0x7f0d002d;
        public static int choisir_son_niveau = 0x7f0d002e;
        public static int com_crashlytics_android_build_id = 0x7f0d002f;
        public static int congratulations = 0x7f0d0042;
        public static int connexion_AdFailedToLoad = 0x7f0d0043;
        public static int crasy_level = 0x7f0d0045;
        public static int crazy = 0x7f0d0046;
        public static int default_web_client_id = 0x7f0d0047;
        public static int difficult = 0x7f0d0048;
        public static int difficult_level = 0x7f0d0049;
        public static int easy = 0x7f0d004a;
        public static int easy_level = 0x7f0d004b;
        public static int fermer = 0x7f0d004f;
        public static int firebase_database_url = 0x7f0d0050;
        public static int fois2 = 0x7f0d0051;
        public static int free_try_roue = 0x7f0d0052;
        public static int gcm_defaultSenderId = 0x7f0d0053;
        public static int getpieces_back = 0x7f0d0054;
        public static int getpieces_move = 0x7f0d0055;
        public static int google_api_key = 0x7f0d0056;
        public static int google_app_id = 0x7f0d0057;
        public static int google_crash_reporting_api_key = 0x7f0d0058;
        public static int google_storage_bucket = 0x7f0d0059;
        public static int jouer = 0x7f0d005a;
        public static int lancer = 0x7f0d005b;
        public static int later = 0x7f0d005c;
        public static int leave_a_comment = 0x7f0d005d;
        public static int lvl = 0x7f0d005e;
        public static int master = 0x7f0d005f;
        public static int master_level = 0x7f0d0060;
        public static int moderate = 0x7f0d0061;
        public static int moderate_level = 0x7f0d0062;
        public static int moves_in = 0x7f0d0063;
        public static int mvt = 0x7f0d0064;
        public static int new_record = 0x7f0d0068;
        public static int next_level = 0x7f0d0069;
        public static int non = 0x7f0d006a;
        public static int oui = 0x7f0d0076;
        public static int pack_beginner = 0x7f0d0077;
        public static int pack_gold = 0x7f0d0078;
        public static int pack_medium = 0x7f0d0079;
        public static int param = 0x7f0d007a;
        public static int plus_tard = 0x7f0d007b;
        public static int position = 0x7f0d007c;
        public static int premier_level = 0x7f0d007d;
        public static int premier_level2 = 0x7f0d007e;
        public static int project_id = 0x7f0d007f;
        public static int question_like = 0x7f0d0080;
        public static int quitter = 0x7f0d0081;
        public static int rassembler_les_animaux = 0x7f0d0082;
        public static int rassembler_les_balles = 0x7f0d0083;
        public static int rassembler_les_balons = 0x7f0d0084;
        public static int rassembler_les_billes = 0x7f0d0085;
        public static int rassembler_les_bonbons = 0x7f0d0086;
        public static int rassembler_les_donuts = 0x7f0d0087;
        public static int rassembler_les_drapeaux = 0x7f0d0088;
        public static int rassembler_les_emojs = 0x7f0d0089;
        public static int rassembler_les_yeux = 0x7f0d008a;
        public static int rate_us = 0x7f0d008b;
        public static int recharge_credit = 0x7f0d008c;
        public static int recompense_par_temps = 0x7f0d008d;
        public static int regle_level1 = 0x7f0d008e;
        public static int reinit = 0x7f0d008f;
        public static int replay = 0x7f0d0090;
        public static int roue = 0x7f0d0091;
        public static int stop = 0x7f0d009b;
        public static int sujet_partage = 0x7f0d009c;
        public static int texte_partage = 0x7f0d009d;
        public static int try_roue = 0x7f0d009e;
        public static int tube_plein = 0x7f0d009f;
        public static int video_starting_in_text = 0x7f0d00a0;
        public static int voir_pub_contre_avatar = 0x7f0d00a1;
        public static int wheel_titre = 0x7f0d00a3;
        public static int you_win = 0x7f0d00a4;

        private string() {}
    }

    public static final class style {

        public static int AppTheme = 0x7f0e0005;

        private style() {}
    }

    public static final class xml {

        public static int provider_paths = 0x7f100003;

        private xml() {}
    }
}
