package com.sm.demo;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0013;
        public static final int activity_vertical_margin=0x7f0a0014;
    }
    public static final class drawable {
        public static final int email=0x7f02002a;
        public static final int header=0x7f02002d;
        public static final int ic_launcher=0x7f02002e;
        public static final int pl_tab=0x7f020040;
        public static final int position=0x7f020041;
        public static final int profile=0x7f020044;
        public static final int profiletitle=0x7f020045;
        public static final int shade=0x7f020047;
        public static final int tab=0x7f02004a;
        public static final int title=0x7f02004d;
        public static final int total=0x7f02004e;
        public static final int upload=0x7f02004f;
        public static final int user=0x7f020050;
        public static final int user1=0x7f020051;
        public static final int username=0x7f020052;
    }
    public static final class id {
        public static final int SubRelativeLayout1=0x7f06002f;
        public static final int SubRelativeLayout2=0x7f060033;
        public static final int SubRelativeLayout3=0x7f060037;
        public static final int TextFirst=0x7f06004c;
        public static final int TextSecond=0x7f06004e;
        public static final int TextSixth=0x7f06004f;
        public static final int TextThird=0x7f060050;
        public static final int action_settings=0x7f060072;
        public static final int childButton2=0x7f060027;
        public static final int colmn_image1=0x7f06004d;
        public static final int colmn_image2=0x7f060051;
        public static final int container=0x7f060043;
        public static final int editInp=0x7f060045;
        public static final int editTextDialogUserInput=0x7f06006f;
        public static final int editmail=0x7f060046;
        public static final int image1=0x7f060030;
        public static final int image11=0x7f060031;
        public static final int image2=0x7f060034;
        public static final int image21=0x7f060035;
        public static final int image3=0x7f060038;
        public static final int image31=0x7f060039;
        public static final int layout_root=0x7f060048;
        public static final int linearLayour2=0x7f06002e;
        public static final int linearLayour3=0x7f06003b;
        public static final int listView1=0x7f06003c;
        public static final int pos=0x7f06003e;
        public static final int profilepicUpload=0x7f060044;
        public static final int progressbar_view=0x7f060026;
        public static final int shade1=0x7f06003d;
        public static final int shade2=0x7f06003f;
        public static final int subText11=0x7f060032;
        public static final int subText21=0x7f060036;
        public static final int subText31=0x7f06003a;
        public static final int textView1=0x7f06005c;
        public static final int titl=0x7f060025;
        public static final int total=0x7f060042;
        public static final int totalscore=0x7f060041;
        public static final int upload=0x7f060047;
        public static final int user2=0x7f060029;
        public static final int user3=0x7f06002a;
        public static final int user4=0x7f06002b;
        public static final int user5=0x7f06002c;
        public static final int user6=0x7f06002d;
        public static final int userinfo=0x7f060028;
        public static final int yourPosition=0x7f060040;
    }
    public static final class layout {
        public static final int activity_leader_board=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_profile=0x7f030002;
        public static final int colmn_row=0x7f030004;
        public static final int prompts=0x7f030012;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int action_settings=0x7f070032;
        public static final int app_name=0x7f070031;
        public static final int charlen=0x7f070038;
        public static final int entername=0x7f070039;
        public static final int hello_world=0x7f070033;
        public static final int title_activity_challenge=0x7f070035;
        public static final int title_activity_challenges=0x7f070034;
        public static final int title_activity_leader_board=0x7f070037;
        public static final int title_activity_profile=0x7f070036;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f08001a;
        public static final int AppTheme=0x7f08001b;
    }
}
