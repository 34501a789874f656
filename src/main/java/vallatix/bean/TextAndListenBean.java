package vallatix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One dialogue line. sentence is "role : text" with the markers [ ] < > removed from the text.
 * textIFlyText is the same stripped text without the role. markedSentence keeps the markers, for
 * the marker scans.
 */
public class TextAndListenBean {
    private String role;
    private String audioPath;
    private String translation;
    private String sentence;
    private String markedSentence;
    private String textIFlyText;
    private List<WordInfo> wordInfoList = new ArrayList<>();
    private int startIndex = 0;
    private int endIndex = 0;

    public TextAndListenBean(String role, String audioPath, String translation, String sentence){
        this.role = role;
        this.audioPath = audioPath;
        this.translation = translation;
        this.markedSentence = role + " : " + sentence;
        if (sentence.contains("[")){
            sentence = sentence.replace("[","");
        }
        if (sentence.contains("]")){
            sentence = sentence.replace("]","");
        }
        if (sentence.contains("<")){
            sentence = sentence.replace("<","");
        }
        if (sentence.contains(">")){
            sentence = sentence.replace(">","");
        }
        this.textIFlyText = sentence;
        // For example, role "A" and "[Hi] there" give "A : Hi there", and getRoleLength() is then
        // 4.
        this.sentence = role + " : " + sentence;
    }

    public String getTextIFlyText(){
        if (textIFlyText.contains("[")){
            textIFlyText = textIFlyText.replace("["," ");
        }
        if (textIFlyText.contains("]")){
            textIFlyText = textIFlyText.replace("]"," ");
        }
        if (textIFlyText.contains("<")){
            textIFlyText = textIFlyText.replace("<"," ");
        }
        if (textIFlyText.contains(">")){
            textIFlyText = textIFlyText.replace(">"," ");
        }
        return textIFlyText;
    }

    public String getSentence() {
        return sentence;
    }

    public String getRole() {
        return role;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath){
        this.audioPath = audioPath;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * 获取符号之间内容的位置
     * @param showStr 展示内容
     * @param signBefore  符号前
     * @param signAfter 符号后
     * @return
     */
    private List<WordInfo> getWordInfoList(String showStr, String signBefore, String signAfter){
            // This is a recursive scan that keeps its state in the startIndex and endIndex fields.
            // Searches start at endIndex + 1, so a marker at index 0 is never found. Each pair
            // yields WordInfo(open, close + 1); in "x[ab]" that is (1, 5). The getters scan
            // markedSentence, so the positions count the markers.
            startIndex = showStr.indexOf(signBefore, endIndex+1);
            endIndex = showStr.indexOf(signAfter, endIndex+1);
            if(startIndex!=-1 && endIndex!=-1 && endIndex>startIndex){
                wordInfoList.add(new WordInfo(startIndex,endIndex+1));
                getWordInfoList(showStr,signBefore,signAfter);
            }
            return wordInfoList;
    }

    public int getRoleLength(){
        return (role+" : ").length();
    }

    /**
     * 泛听符号列表
     * @return
     */
    public List<WordInfo> getSkimmingList(){
        // The shared indexes and list must be reset before scanning. Both getters return the same
        // list instance, so a later call clears an earlier result.
        startIndex = 0;
        endIndex = 0;
        wordInfoList.clear();
        return getWordInfoList(markedSentence,"[","]");
    }

    /**
     * 跟读符号列表
     * @return
     */
    public List<WordInfo> getContinuousList(){
        startIndex = 0;
        endIndex = 0;
        wordInfoList.clear();
        return getWordInfoList(markedSentence,"<",">");
    }
}
