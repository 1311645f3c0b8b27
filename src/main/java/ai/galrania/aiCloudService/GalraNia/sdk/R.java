package ai.galrania.aiCloudService.GalraNia.sdk;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	
	public static final class drawable {
        public static final int ic_action_search=0x7f0200af;
        public static final int ic_launcher=0x7f0200b3;
    }
	
	public static final class string {       
		public static final int minVolume = 0x7f0a00b0;
        public static final int maxBright = 0x7f0a00ac;
        public static final int minBright = 0x7f0a00af;
        public static final int maxVolume = 0x7f0a00ad;
        public static final int app_name=0x7f0a001b;
        
        public static final int dial_hint=0x7f0a0195;
        public static final int sms_hint=0x7f0a0198;
        public static final int play_music_hint=0x7f0a0196;
        public static final int play_music_tts=0x7f0a0197;
	}
	
	public static final class style {
		public static final int AppTheme=0x7f060001;
    }
	
	public static final class raw {
        public static final int keystore_bks=0x7f050000;
        public static final int weather=0x7f050001;			
    }
}
