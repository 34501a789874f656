/*
 * Shared static settings for audio recording, MP3 encoding, progress ranges, threading and file
 * paths.
 */
package vallatix;

public class Constant {

    public final static int OneSecond = 1000 ;
    // 最大解码进度
    public  final static int MaxDecodeProgress = 50 ;
    public  final static int NormalMaxProgress = 100 ;


    /**
     * With these three values, raw recording takes 44100 × 2 × 1 = 88200 bytes per second.
     */
    public final static int RecordSampleRate = 44100;
    public final static int RecordByteNumber = 2 ;  // 8为单位，录制精度为 16位，即两字节
    public final static int RecordChannelNumber = 1; // 录制的声道数 单声道

    public final static int RecordVolumeMaxRank = 9 ; // 最大音量共 9 个等级
    public final static int UPLOAD0 = 8000 ;
    public final static int UPLOAD1 = 8001 ;
    public final static int UPLOAD2 = 8002 ;
    public final static int UPLOAD3 = 8003 ;


    public final static int LameBehaviorBitRate = 128 ;
    public final static int LameBehaviorChannelNumber = 1; // 合成音频的声道数 单声道

    public final static int LameMp3Quality = 7  ;


    public final static int ThreadPoolCount = 5  ;

    /**
     * The voice keeps weight 1.0 while background music is scaled to 0.2, a fifth of it.
     */
    public final static float VoiceWeight = 1.0f ;  // 人声
    public final static float VoiceBackgroundWeight = 0.2f;  // 背景音乐

    /**
     * Not final and not initialised here, so it reads null until code assigns it.
     */
    public static String SD_PARENT_PATH ;

    public static final String PARENT_NAME = "/rocky/training/";
    public static boolean isBigEnding= false ;
}
