/*
 * Holds a flat table of named int constants, each set to a fixed value, so that other code can
 * refer to these numbers by name. The class carries no state and no behaviour, and it cannot be
 * instantiated. Values are declared in strictly ascending order with no duplicates, so each number
 * maps back to one name. Most names repeat their own value after a shared prefix, and a few carry
 * descriptive words instead.
 */
package com.galrenex.ioe;

/**
 * Declared final with only a private constructor, so the class can be neither subclassed nor
 * instantiated; it serves purely as a namespace for its static constants.
 */
public final class R$id {

  /**
   * Every field is a static final int with a literal initializer, which makes it a compile-time
   * constant: javac copies the number into each class that reads it, and it can be used as a
   * switch case label. Changing a value here therefore does not reach already compiled callers
   * until they are recompiled too. Where the name repeats the value, as here with 2131361817,
   * editing one without the other leaves the name stating a wrong number.
   */
  public static final int viewId2131361817 = 2131361817;

  public static final int viewId2131361864 = 2131361864;

  public static final int viewId2131361865 = 2131361865;

  public static final int viewId2131361890 = 2131361890;

  public static final int viewId2131361894 = 2131361894;

  public static final int viewId2131361895 = 2131361895;

  public static final int viewId2131361896 = 2131361896;

  public static final int viewId2131361897 = 2131361897;

  public static final int viewId2131361907 = 2131361907;

  public static final int viewId2131361942 = 2131361942;

  public static final int viewId2131361943 = 2131361943;

  public static final int viewId2131361944 = 2131361944;

  public static final int viewId2131361945 = 2131361945;

  public static final int viewId2131361946 = 2131361946;

  public static final int viewId2131361950 = 2131361950;

  public static final int viewId2131361951 = 2131361951;

  public static final int viewId2131361952 = 2131361952;

  public static final int viewId2131361966 = 2131361966;

  public static final int viewId2131361967 = 2131361967;

  public static final int viewId2131361968 = 2131361968;

  public static final int viewId2131361969 = 2131361969;

  public static final int viewId2131361970 = 2131361970;

  public static final int viewId2131361977 = 2131361977;

  public static final int viewId2131361978 = 2131361978;

  public static final int viewId2131361983 = 2131361983;

  public static final int viewId2131361984 = 2131361984;

  public static final int viewId2131361987 = 2131361987;

  public static final int viewId2131361998 = 2131361998;

  public static final int viewId2131362001 = 2131362001;

  public static final int viewId2131362005 = 2131362005;

  public static final int viewId2131362006 = 2131362006;

  public static final int viewId2131362038 = 2131362038;

  public static final int viewId2131362039 = 2131362039;

  public static final int viewId2131362043 = 2131362043;

  public static final int viewId2131362044 = 2131362044;

  public static final int viewId2131362070 = 2131362070;

  /**
   * One of the few members named by meaning rather than by number; its value 2131362074 sits in
   * order between 2131362070 and 2131362077, keeping the ascending sequence unbroken.
   */
  public static final int centerText = 2131362074;

  public static final int viewId2131362077 = 2131362077;

  public static final int viewId2131362081 = 2131362081;

  public static final int viewId2131362084 = 2131362084;

  public static final int viewId2131362094 = 2131362094;

  public static final int viewId2131362095 = 2131362095;

  public static final int viewId2131362096 = 2131362096;

  public static final int viewId2131362097 = 2131362097;

  public static final int viewId2131362161 = 2131362161;

  public static final int viewId2131362163 = 2131362163;

  public static final int viewId2131362173 = 2131362173;

  public static final int viewId2131362186 = 2131362186;

  public static final int viewId2131362187 = 2131362187;

  public static final int viewId2131362188 = 2131362188;

  public static final int viewId2131362189 = 2131362189;

  public static final int viewId2131362190 = 2131362190;

  public static final int viewId2131362191 = 2131362191;

  public static final int viewId2131362192 = 2131362192;

  public static final int viewId2131362198 = 2131362198;

  public static final int viewId2131362203 = 2131362203;

  public static final int viewId2131362220 = 2131362220;

  public static final int viewId2131362225 = 2131362225;

  public static final int viewId2131362237 = 2131362237;

  public static final int viewId2131362238 = 2131362238;

  public static final int viewId2131362239 = 2131362239;

  public static final int viewId2131362240 = 2131362240;

  public static final int viewId2131362243 = 2131362243;

  public static final int viewId2131362256 = 2131362256;

  public static final int viewId2131362257 = 2131362257;

  public static final int viewId2131362258 = 2131362258;

  public static final int viewId2131362259 = 2131362259;

  public static final int viewId2131362260 = 2131362260;

  public static final int viewId2131362265 = 2131362265;

  public static final int viewId2131362266 = 2131362266;

  public static final int viewId2131362267 = 2131362267;

  public static final int viewId2131362285 = 2131362285;

  public static final int viewId2131362286 = 2131362286;

  public static final int viewId2131362288 = 2131362288;

  public static final int viewId2131362296 = 2131362296;

  public static final int viewId2131362297 = 2131362297;

  public static final int viewId2131362298 = 2131362298;

  public static final int viewId2131362299 = 2131362299;

  public static final int viewId2131362300 = 2131362300;

  public static final int viewId2131362301 = 2131362301;

  public static final int viewId2131362302 = 2131362302;

  public static final int viewId2131362304 = 2131362304;

  public static final int viewId2131362320 = 2131362320;

  public static final int viewId2131362321 = 2131362321;

  public static final int viewId2131362322 = 2131362322;

  public static final int viewId2131362323 = 2131362323;

  public static final int viewId2131362324 = 2131362324;

  public static final int viewId2131362390 = 2131362390;

  public static final int viewId2131362391 = 2131362391;

  public static final int viewId2131362393 = 2131362393;

  public static final int viewId2131362394 = 2131362394;

  public static final int viewId2131362395 = 2131362395;

  /**
   * Gaps between neighbouring values, such as 2131362395 to 2131362415 here, are normal in this
   * table, since only the values that are declared appear and the rest of the range is simply
   * absent.
   */
  public static final int viewId2131362415 = 2131362415;

  public static final int viewId2131362426 = 2131362426;

  public static final int viewId2131362435 = 2131362435;

  public static final int viewId2131362437 = 2131362437;

  public static final int viewId2131362438 = 2131362438;

  public static final int viewId2131362440 = 2131362440;

  public static final int viewId2131362441 = 2131362441;

  public static final int viewId2131362442 = 2131362442;

  public static final int viewId2131362443 = 2131362443;

  public static final int viewId2131362444 = 2131362444;

  public static final int viewId2131362445 = 2131362445;

  public static final int viewId2131362447 = 2131362447;

  public static final int viewId2131362448 = 2131362448;

  public static final int viewId2131362449 = 2131362449;

  public static final int viewId2131362450 = 2131362450;

  public static final int viewId2131362451 = 2131362451;

  public static final int viewId2131362452 = 2131362452;

  public static final int viewId2131362455 = 2131362455;

  public static final int viewId2131362456 = 2131362456;

  public static final int viewId2131362458 = 2131362458;

  public static final int viewId2131362459 = 2131362459;

  public static final int viewId2131362460 = 2131362460;

  public static final int viewId2131362465 = 2131362465;

  public static final int viewId2131362473 = 2131362473;

  public static final int viewId2131362474 = 2131362474;

  public static final int viewId2131362475 = 2131362475;

  public static final int viewId2131362476 = 2131362476;

  public static final int viewId2131362479 = 2131362479;

  public static final int viewId2131362480 = 2131362480;

  public static final int viewId2131362481 = 2131362481;

  public static final int viewId2131362482 = 2131362482;

  public static final int viewId2131362484 = 2131362484;

  public static final int viewId2131362485 = 2131362485;

  public static final int viewId2131362486 = 2131362486;

  public static final int viewId2131362488 = 2131362488;

  public static final int viewId2131362489 = 2131362489;

  public static final int viewId2131362490 = 2131362490;

  public static final int viewId2131362491 = 2131362491;

  public static final int viewId2131362496 = 2131362496;

  public static final int viewId2131362497 = 2131362497;

  public static final int viewId2131362498 = 2131362498;

  public static final int viewId2131362499 = 2131362499;

  public static final int viewId2131362500 = 2131362500;

  public static final int viewId2131362501 = 2131362501;

  public static final int viewId2131362502 = 2131362502;

  public static final int viewId2131362503 = 2131362503;

  public static final int viewId2131362515 = 2131362515;

  public static final int viewId2131362516 = 2131362516;

  public static final int viewId2131362517 = 2131362517;

  public static final int viewId2131362518 = 2131362518;

  public static final int viewId2131362519 = 2131362519;

  public static final int viewId2131362520 = 2131362520;

  public static final int viewId2131362521 = 2131362521;

  public static final int viewId2131362522 = 2131362522;

  public static final int viewId2131362523 = 2131362523;

  public static final int viewId2131362524 = 2131362524;

  public static final int viewId2131362528 = 2131362528;

  public static final int viewId2131362529 = 2131362529;

  public static final int viewId2131362533 = 2131362533;

  public static final int viewId2131362534 = 2131362534;

  public static final int viewId2131362538 = 2131362538;

  public static final int viewId2131362539 = 2131362539;

  public static final int viewId2131362540 = 2131362540;

  public static final int viewId2131362541 = 2131362541;

  public static final int viewId2131362542 = 2131362542;

  public static final int viewId2131362543 = 2131362543;

  public static final int viewId2131362574 = 2131362574;

  public static final int viewId2131362575 = 2131362575;

  public static final int viewId2131362576 = 2131362576;

  public static final int viewId2131362579 = 2131362579;

  /**
   * Named by meaning; its value 2131362657 falls in the wide gap between 2131362579 and
   * 2131362805, so sorting by value still places it here.
   */
  public static final int ivIcon1 = 2131362657;

  public static final int viewId2131362805 = 2131362805;

  public static final int viewId2131362806 = 2131362806;

  public static final int viewId2131362807 = 2131362807;

  public static final int viewId2131362808 = 2131362808;

  public static final int viewId2131362809 = 2131362809;

  public static final int viewId2131362810 = 2131362810;

  public static final int viewId2131362811 = 2131362811;

  public static final int viewId2131362812 = 2131362812;

  public static final int viewId2131362813 = 2131362813;

  public static final int viewId2131362814 = 2131362814;

  public static final int viewId2131362815 = 2131362815;

  public static final int viewId2131362816 = 2131362816;

  public static final int viewId2131362817 = 2131362817;

  public static final int viewId2131362818 = 2131362818;

  public static final int viewId2131362819 = 2131362819;

  public static final int viewId2131362820 = 2131362820;

  public static final int viewId2131362821 = 2131362821;

  public static final int viewId2131362822 = 2131362822;

  public static final int viewId2131362823 = 2131362823;

  public static final int viewId2131362826 = 2131362826;

  public static final int viewId2131362827 = 2131362827;

  public static final int viewId2131362828 = 2131362828;

  public static final int viewId2131362829 = 2131362829;

  public static final int viewId2131362830 = 2131362830;

  public static final int viewId2131362831 = 2131362831;

  public static final int viewId2131362832 = 2131362832;

  public static final int viewId2131362834 = 2131362834;

  public static final int viewId2131362835 = 2131362835;

  public static final int viewId2131362836 = 2131362836;

  public static final int viewId2131362837 = 2131362837;

  public static final int viewId2131362838 = 2131362838;

  public static final int viewId2131362839 = 2131362839;

  public static final int viewId2131362840 = 2131362840;

  public static final int viewId2131362841 = 2131362841;

  public static final int viewId2131362842 = 2131362842;

  public static final int viewId2131362843 = 2131362843;

  public static final int viewId2131362844 = 2131362844;

  public static final int viewId2131362845 = 2131362845;

  public static final int viewId2131362846 = 2131362846;

  public static final int viewId2131362847 = 2131362847;

  public static final int viewId2131362848 = 2131362848;

  public static final int viewId2131362849 = 2131362849;

  public static final int viewId2131362850 = 2131362850;

  public static final int viewId2131362851 = 2131362851;

  public static final int viewId2131362852 = 2131362852;

  public static final int viewId2131362853 = 2131362853;

  public static final int viewId2131362854 = 2131362854;

  public static final int viewId2131362911 = 2131362911;

  /**
   * This constant and the next one hold adjacent values, 2131362916 and 2131362917, and both sit
   * between 2131362911 and 2131362920 in the ascending order.
   */
  public static final int leftIcon = 2131362916;

  /**
   * Exactly one greater than the constant above; code that compares the two, or assumes they are
   * distinct, can rely on that, because both are fixed literals.
   */
  public static final int leftText = 2131362917;

  public static final int viewId2131362920 = 2131362920;

  public static final int viewId2131362921 = 2131362921;

  public static final int viewId2131362922 = 2131362922;

  public static final int viewId2131362924 = 2131362924;

  public static final int viewId2131362937 = 2131362937;

  public static final int viewId2131363021 = 2131363021;

  public static final int viewId2131363022 = 2131363022;

  public static final int viewId2131363023 = 2131363023;

  public static final int viewId2131363025 = 2131363025;

  public static final int viewId2131363026 = 2131363026;

  public static final int viewId2131363027 = 2131363027;

  public static final int viewId2131363035 = 2131363035;

  public static final int viewId2131363038 = 2131363038;

  public static final int viewId2131363039 = 2131363039;

  public static final int viewId2131363040 = 2131363040;

  public static final int viewId2131363041 = 2131363041;

  public static final int viewId2131363043 = 2131363043;

  public static final int viewId2131363069 = 2131363069;

  public static final int viewId2131363075 = 2131363075;

  public static final int viewId2131363077 = 2131363077;

  public static final int viewId2131363080 = 2131363080;

  public static final int viewId2131363082 = 2131363082;

  public static final int viewId2131363083 = 2131363083;

  public static final int viewId2131363084 = 2131363084;

  public static final int viewId2131363085 = 2131363085;

  public static final int viewId2131363126 = 2131363126;

  public static final int viewId2131363127 = 2131363127;

  public static final int viewId2131363128 = 2131363128;

  public static final int viewId2131363129 = 2131363129;

  public static final int viewId2131363389 = 2131363389;

  public static final int viewId2131363390 = 2131363390;

  public static final int viewId2131363391 = 2131363391;

  public static final int viewId2131363392 = 2131363392;

  public static final int viewId2131363393 = 2131363393;

  public static final int viewId2131363394 = 2131363394;

  public static final int viewId2131363395 = 2131363395;

  public static final int viewId2131363403 = 2131363403;

  public static final int viewId2131363404 = 2131363404;

  public static final int viewId2131363405 = 2131363405;

  public static final int viewId2131363409 = 2131363409;

  public static final int viewId2131363416 = 2131363416;

  public static final int viewId2131363418 = 2131363418;

  public static final int viewId2131363419 = 2131363419;

  public static final int viewId2131363420 = 2131363420;

  public static final int viewId2131363421 = 2131363421;

  public static final int viewId2131363422 = 2131363422;

  public static final int viewId2131363423 = 2131363423;

  public static final int viewId2131363424 = 2131363424;

  public static final int viewId2131363425 = 2131363425;

  public static final int viewId2131363427 = 2131363427;

  public static final int viewId2131363428 = 2131363428;

  public static final int viewId2131363429 = 2131363429;

  public static final int viewId2131363430 = 2131363430;

  public static final int viewId2131363431 = 2131363431;

  public static final int viewId2131363432 = 2131363432;

  public static final int viewId2131363433 = 2131363433;

  public static final int viewId2131363434 = 2131363434;

  public static final int viewId2131363435 = 2131363435;

  public static final int viewId2131363436 = 2131363436;

  public static final int viewId2131363446 = 2131363446;

  public static final int viewId2131363448 = 2131363448;

  public static final int viewId2131363449 = 2131363449;

  public static final int viewId2131363454 = 2131363454;

  public static final int viewId2131363456 = 2131363456;

  public static final int viewId2131363459 = 2131363459;

  public static final int viewId2131363469 = 2131363469;

  public static final int viewId2131363470 = 2131363470;

  public static final int viewId2131363471 = 2131363471;

  public static final int viewId2131363482 = 2131363482;

  public static final int viewId2131363487 = 2131363487;

  public static final int viewId2131363488 = 2131363488;

  public static final int viewId2131363494 = 2131363494;

  public static final int viewId2131363495 = 2131363495;

  public static final int viewId2131363519 = 2131363519;

  public static final int viewId2131363520 = 2131363520;

  public static final int viewId2131363521 = 2131363521;

  public static final int viewId2131363522 = 2131363522;

  public static final int viewId2131363523 = 2131363523;

  public static final int viewId2131363524 = 2131363524;

  public static final int viewId2131363525 = 2131363525;

  public static final int viewId2131363526 = 2131363526;

  public static final int viewId2131363527 = 2131363527;

  public static final int viewId2131363528 = 2131363528;

  public static final int viewId2131363529 = 2131363529;

  public static final int viewId2131363530 = 2131363530;

  public static final int viewId2131363533 = 2131363533;

  public static final int viewId2131363539 = 2131363539;

  public static final int viewId2131363540 = 2131363540;

  public static final int viewId2131363541 = 2131363541;

  public static final int viewId2131363542 = 2131363542;

  public static final int viewId2131363543 = 2131363543;

  public static final int viewId2131363544 = 2131363544;

  public static final int viewId2131363547 = 2131363547;

  public static final int viewId2131363549 = 2131363549;

  public static final int viewId2131363565 = 2131363565;

  public static final int viewId2131363574 = 2131363574;

  public static final int viewId2131363575 = 2131363575;

  public static final int viewId2131363576 = 2131363576;

  public static final int viewId2131363577 = 2131363577;

  /**
   * This constant and the three below form a run of consecutive values, 2131363579 through
   * 2131363582, that sits between 2131363577 and 2131363587.
   */
  public static final int rightIcon1 = 2131363579;

  /**
   * One more than the constant above, continuing the consecutive run.
   */
  public static final int rightIcon2 = 2131363580;

  /**
   * One more again; the three icon names differ only by their trailing digit, and their values
   * follow the same order.
   */
  public static final int rightIcon3 = 2131363581;

  /**
   * Last value of the consecutive run, 2131363582; the next declared value, 2131363587, leaves a
   * gap of five.
   */
  public static final int rightText = 2131363582;

  public static final int viewId2131363587 = 2131363587;

  public static final int viewId2131363588 = 2131363588;

  public static final int viewId2131363589 = 2131363589;

  public static final int viewId2131363590 = 2131363590;

  public static final int viewId2131363591 = 2131363591;

  public static final int viewId2131363675 = 2131363675;

  public static final int viewId2131363676 = 2131363676;

  public static final int viewId2131363686 = 2131363686;

  public static final int viewId2131363699 = 2131363699;

  public static final int viewId2131363700 = 2131363700;

  public static final int viewId2131363701 = 2131363701;

  public static final int viewId2131363702 = 2131363702;

  public static final int viewId2131363703 = 2131363703;

  public static final int viewId2131363720 = 2131363720;

  public static final int viewId2131363724 = 2131363724;

  public static final int viewId2131363725 = 2131363725;

  public static final int viewId2131363731 = 2131363731;

  public static final int viewId2131363742 = 2131363742;

  public static final int viewId2131363743 = 2131363743;

  public static final int viewId2131363783 = 2131363783;

  public static final int viewId2131363788 = 2131363788;

  public static final int viewId2131363793 = 2131363793;

  public static final int viewId2131363795 = 2131363795;

  public static final int viewId2131363797 = 2131363797;

  public static final int viewId2131363799 = 2131363799;

  public static final int viewId2131363802 = 2131363802;

  public static final int viewId2131363803 = 2131363803;

  public static final int viewId2131363806 = 2131363806;

  public static final int viewId2131363811 = 2131363811;

  public static final int viewId2131363812 = 2131363812;

  public static final int viewId2131363813 = 2131363813;

  public static final int viewId2131363815 = 2131363815;

  public static final int viewId2131363823 = 2131363823;

  public static final int viewId2131363824 = 2131363824;

  public static final int viewId2131363827 = 2131363827;

  public static final int viewId2131363844 = 2131363844;

  public static final int viewId2131363846 = 2131363846;

  public static final int viewId2131363879 = 2131363879;

  public static final int viewId2131363882 = 2131363882;

  public static final int viewId2131363883 = 2131363883;

  public static final int viewId2131363884 = 2131363884;

  public static final int viewId2131363902 = 2131363902;

  public static final int viewId2131363903 = 2131363903;

  public static final int viewId2131363904 = 2131363904;

  public static final int viewId2131363930 = 2131363930;

  public static final int viewId2131363949 = 2131363949;

  public static final int viewId2131363950 = 2131363950;

  public static final int viewId2131363951 = 2131363951;

  public static final int viewId2131363952 = 2131363952;

  public static final int viewId2131363964 = 2131363964;

  public static final int viewId2131363979 = 2131363979;

  public static final int viewId2131363980 = 2131363980;

  public static final int viewId2131363981 = 2131363981;

  /**
   * Named by meaning; its value 2131364035 lies between 2131363981 and 2131364378, the widest jump
   * between neighbouring values in this part of the table.
   */
  public static final int tvEdit = 2131364035;

  public static final int viewId2131364378 = 2131364378;

  public static final int viewId2131364379 = 2131364379;

  public static final int viewId2131364380 = 2131364380;

  public static final int viewId2131364403 = 2131364403;

  public static final int viewId2131364404 = 2131364404;

  public static final int viewId2131364405 = 2131364405;

  public static final int viewId2131364406 = 2131364406;

  public static final int viewId2131364407 = 2131364407;

  public static final int viewId2131364408 = 2131364408;

  public static final int viewId2131364409 = 2131364409;

  public static final int viewId2131364410 = 2131364410;

  public static final int viewId2131364411 = 2131364411;

  public static final int viewId2131364412 = 2131364412;

  public static final int viewId2131364413 = 2131364413;

  public static final int viewId2131364414 = 2131364414;

  public static final int viewId2131364418 = 2131364418;

  public static final int viewId2131364422 = 2131364422;

  public static final int viewId2131364423 = 2131364423;

  public static final int viewId2131364424 = 2131364424;

  public static final int viewId2131364425 = 2131364425;

  public static final int viewId2131364426 = 2131364426;

  public static final int viewId2131364437 = 2131364437;

  public static final int viewId2131364439 = 2131364439;

  public static final int viewId2131364443 = 2131364443;

  public static final int viewId2131364444 = 2131364444;

  public static final int viewId2131364485 = 2131364485;

  public static final int viewId2131364488 = 2131364488;

  public static final int viewId2131364489 = 2131364489;

  public static final int viewId2131364490 = 2131364490;

  public static final int viewId2131364491 = 2131364491;

  public static final int viewId2131364492 = 2131364492;

  public static final int viewId2131364493 = 2131364493;

  public static final int viewId2131364494 = 2131364494;

  public static final int viewId2131364495 = 2131364495;

  public static final int viewId2131364496 = 2131364496;

  public static final int viewId2131364497 = 2131364497;

  public static final int viewId2131364498 = 2131364498;

  public static final int viewId2131364499 = 2131364499;

  public static final int viewId2131364500 = 2131364500;

  public static final int viewId2131364501 = 2131364501;

  public static final int viewId2131364504 = 2131364504;

  public static final int viewId2131364505 = 2131364505;

  public static final int viewId2131364543 = 2131364543;

  public static final int viewId2131364544 = 2131364544;

  public static final int viewId2131364550 = 2131364550;

  public static final int viewId2131364551 = 2131364551;

  public static final int viewId2131364552 = 2131364552;

  public static final int viewId2131364553 = 2131364553;

  public static final int viewId2131364554 = 2131364554;

  public static final int viewId2131364555 = 2131364555;

  public static final int viewId2131364556 = 2131364556;

  public static final int viewId2131364560 = 2131364560;

  public static final int viewId2131364561 = 2131364561;

  public static final int viewId2131364562 = 2131364562;

  public static final int viewId2131364563 = 2131364563;

  public static final int viewId2131364564 = 2131364564;

  public static final int viewId2131364565 = 2131364565;

  public static final int viewId2131364566 = 2131364566;

  public static final int viewId2131364567 = 2131364567;

  public static final int viewId2131364570 = 2131364570;

  public static final int viewId2131364571 = 2131364571;

  public static final int viewId2131364572 = 2131364572;

  public static final int viewId2131364573 = 2131364573;

  public static final int viewId2131364574 = 2131364574;

  public static final int viewId2131364575 = 2131364575;

  public static final int viewId2131364576 = 2131364576;

  public static final int viewId2131364577 = 2131364577;

  public static final int viewId2131364578 = 2131364578;

  public static final int viewId2131364579 = 2131364579;

  public static final int viewId2131364580 = 2131364580;

  public static final int viewId2131364581 = 2131364581;

  public static final int viewId2131364582 = 2131364582;

  public static final int viewId2131364583 = 2131364583;

  public static final int viewId2131364584 = 2131364584;

  public static final int viewId2131364588 = 2131364588;

  public static final int viewId2131364590 = 2131364590;

  public static final int viewId2131364591 = 2131364591;

  public static final int viewId2131364592 = 2131364592;

  public static final int viewId2131364593 = 2131364593;

  public static final int viewId2131364594 = 2131364594;

  public static final int viewId2131364595 = 2131364595;

  public static final int viewId2131364596 = 2131364596;

  public static final int viewId2131364597 = 2131364597;

  public static final int viewId2131364598 = 2131364598;

  public static final int viewId2131364599 = 2131364599;

  public static final int viewId2131364600 = 2131364600;

  public static final int viewId2131364601 = 2131364601;

  public static final int viewId2131364602 = 2131364602;

  public static final int viewId2131364603 = 2131364603;

  public static final int viewId2131364604 = 2131364604;

  public static final int viewId2131364605 = 2131364605;

  public static final int viewId2131364606 = 2131364606;

  public static final int viewId2131364607 = 2131364607;

  public static final int viewId2131364609 = 2131364609;

  public static final int viewId2131364610 = 2131364610;

  public static final int viewId2131364611 = 2131364611;

  public static final int viewId2131364612 = 2131364612;

  public static final int viewId2131364614 = 2131364614;

  public static final int viewId2131364615 = 2131364615;

  public static final int viewId2131364616 = 2131364616;

  public static final int viewId2131364617 = 2131364617;

  public static final int viewId2131364618 = 2131364618;

  /**
   * The largest value in the table, 2131364619; every value here stays well below
   * Integer.MAX_VALUE, which is 2147483647, so none of the literals is at risk of overflow.
   */
  public static final int viewId2131364619 = 2131364619;

  /**
   * A private constructor with an empty body blocks creating instances from outside, so the
   * constants are reached only through the class name.
   */
  private R$id() {
	  
  }
}
