/*
 * Holds one training resource as a tree of beans that Gson fills from JSON. The root has a level
 * code, a publish flag, a resource id, media names and a list of topics. Each topic holds question
 * banks with their answers, texts with roles and sentences, and scene types with child scenes and
 * their sentences. Every class has a static objectFromData that builds a new Gson and parses a
 * JSON string into that one class, so any level can be parsed alone. Gson matches JSON keys to
 * field names by reflection, and every class is Serializable.
 */
package vallatix.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Fields with no key in the JSON keep Java defaults: null for the strings and topicList, 0 for the
 * ints. No serialVersionUID is declared, so Java computes one from the class shape. Adding or
 * removing a field therefore makes copies serialized before the change fail to read back.
 */
public class TrainingInfo implements Serializable{

    /**
     * Filled from the JSON key levelCode. Gson ignores keys that match no field, so renaming this
     * or any field in the tree leaves it unfilled without an error.
     */
    private String levelCode;
    /**
     * A plain int with no range or meaning given here. A JSON null leaves it at 0, because Gson
     * does not assign null to a primitive field.
     */
    private int publishFlg;
    private int resourceId;
    /**
     * audioUrlName and picUrlName are stored exactly as sent; nothing here joins them to a base
     * address or checks them.
     */
    private String audioUrlName;
    private String picUrlName;
    /**
     * Gson builds a List field as an ArrayList, so elements keep the JSON array order. Each
     * element is parsed with the same field-name mapping.
     */
    private List<TopicListBean> topicList;

    /**
     * Parses str as a whole TrainingInfo, building a new Gson on each call. Malformed JSON throws
     * JsonSyntaxException, and a null str gives null rather than a bean.
     */
    public static TrainingInfo objectFromData(String str) {

        return new Gson().fromJson(str, TrainingInfo.class);
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public int getPublishFlg() {
        return publishFlg;
    }

    public void setPublishFlg(int publishFlg) {
        this.publishFlg = publishFlg;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getAudioUrlName() {
        return audioUrlName;
    }

    public void setAudioUrlName(String audioUrlName) {
        this.audioUrlName = audioUrlName;
    }

    public String getPicUrlName() {
        return picUrlName;
    }

    public void setPicUrlName(String picUrlName) {
        this.picUrlName = picUrlName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean.
     * Every list getter in the tree works this way.
     */
    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * One topic. bankQList, textList and typeList are each filled only when the topic's JSON has
     * that key, so a topic can carry any mix of them while the rest stay null.
     */
    public static class TopicListBean implements Serializable{
        private String topicTitle;
        private String topicContent;
        /**
         * timeLimitFlg and timeLimit are two separate ints. Nothing here ties one to the other, so
         * any rule linking them belongs to the code that reads them.
         */
        private int timeLimitFlg;
        /**
         * previewType and sourceType are kept as given. A JSON number with a fraction, such as
         * 1.5, makes Gson throw rather than truncate it into the int.
         */
        private int previewType;
        private int topicId;
        private int sourceType;
        private List<BankQListBean> bankQList;
        private List<TextListBean> textList;
        private List<TypeListBean> typeList;
        private int timeLimit;

        /**
         * Parses one topic object on its own, without the enclosing TrainingInfo.
         */
        public static TopicListBean objectFromData(String str) {

            return new Gson().fromJson(str, TopicListBean.class);
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public int getTimeLimitFlg() {
            return timeLimitFlg;
        }

        public void setTimeLimitFlg(int timeLimitFlg) {
            this.timeLimitFlg = timeLimitFlg;
        }

        public int getPreviewType() {
            return previewType;
        }

        public void setPreviewType(int previewType) {
            this.previewType = previewType;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        /**
         * Null when the topic JSON has no bankQList key. An empty JSON array gives an empty list
         * instead.
         */
        public List<BankQListBean> getBankQList() {
            return bankQList;
        }

        public void setBankQList(List<BankQListBean> bankQList) {
            this.bankQList = bankQList;
        }

        public List<TextListBean> getTextList() {
            return textList;
        }

        public void setTextList(List<TextListBean> textList) {
            this.textList = textList;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        /**
         * One question of a topic, with its answers in trainingBankAList in JSON array order.
         */
        public static class BankQListBean implements Serializable{
            private String bankQAudioUrl;
            private int bankQId;
            private String bankQPicUrl;
            private String bankQContent;
            private String bankQTitle;
            /**
             * bankQType is stored unchecked; nothing in this class branches on its value.
             */
            private int bankQType;
            private List<TrainingBankAListBean> trainingBankAList;

            /**
             * Parses one question object together with its nested answers.
             */
            public static BankQListBean objectFromData(String str) {

                return new Gson().fromJson(str, BankQListBean.class);
            }

            public String getBankQAudioUrl() {
                return bankQAudioUrl;
            }

            public void setBankQAudioUrl(String bankQAudioUrl) {
                this.bankQAudioUrl = bankQAudioUrl;
            }

            public String getBankQTitle() {
                return bankQTitle;
            }

            public void setBankQTitle(String bankQTitle) {
                this.bankQTitle = bankQTitle;
            }

            public String getBankQPicUrl() {
                return bankQPicUrl;
            }

            public void setBankQPicUrl(String bankQPicUrl) {
                this.bankQPicUrl = bankQPicUrl;
            }

            public String getBankQContent() {
                return bankQContent;
            }

            public void setBankQContent(String bankQContent) {
                this.bankQContent = bankQContent;
            }

            public int getBankQId() {
                return bankQId;
            }

            public void setBankQId(int bankQId) {
                this.bankQId = bankQId;
            }

            public int getBankQType() {
                return bankQType;
            }

            public void setBankQType(int bankQType) {
                this.bankQType = bankQType;
            }

            public List<TrainingBankAListBean> getTrainingBankAList() {
                return trainingBankAList;
            }

            public void setTrainingBankAList(List<TrainingBankAListBean> trainingBankAList) {
                this.trainingBankAList = trainingBankAList;
            }

            /**
             * One answer. It reads its own bankQId from its own JSON object. Nothing copies the
             * parent question's bankQId into it or checks that the two agree, so an answer under a
             * question with bankQId 7 can report another value.
             */
            public static class TrainingBankAListBean implements Serializable{
                private String bankATitle;
                private String bankAExplain;
                /**
                 * bankAAudioUrlAm and bankAAudioUrlEn are separate strings, and each is null when
                 * its key is missing.
                 */
                private String bankAAudioUrlAm;
                private int bankQId;
                private String bankAAudioUrlEn;
                /**
                 * correctFlg is an int, not a boolean, and nothing here limits its values.
                 */
                private int correctFlg;
                private int bankAId;

                /**
                 * Parses one answer object alone; fields with no key stay null or 0.
                 */
                public static TrainingBankAListBean objectFromData(String str) {

                    return new Gson().fromJson(str, TrainingBankAListBean.class);
                }

                public String getBankAExplain() {
                    return bankAExplain;
                }

                public void setBankAExplain(String bankAExplain) {
                    this.bankAExplain = bankAExplain;
                }

                public int getBankAId() {
                    return bankAId;
                }

                public void setBankAId(int bankAId) {
                    this.bankAId = bankAId;
                }

                public String getBankAAudioUrlAm() {
                    return bankAAudioUrlAm;
                }

                public void setBankAAudioUrlAm(String bankAAudioUrlAm) {
                    this.bankAAudioUrlAm = bankAAudioUrlAm;
                }

                public int getBankQId() {
                    return bankQId;
                }

                public void setBankQId(int bankQId) {
                    this.bankQId = bankQId;
                }

                public String getBankAAudioUrlEn() {
                    return bankAAudioUrlEn;
                }

                public void setBankAAudioUrlEn(String bankAAudioUrlEn) {
                    this.bankAAudioUrlEn = bankAAudioUrlEn;
                }

                public int getCorrectFlg() {
                    return correctFlg;
                }

                public void setCorrectFlg(int correctFlg) {
                    this.correctFlg = correctFlg;
                }

                public String getBankATitle() {
                    return bankATitle;
                }

                public void setBankATitle(String bankATitle) {
                    this.bankATitle = bankATitle;
                }
            }
        }

        /**
         * One text of a topic: title, content, id, its speaking roles and its sentences.
         */
        public static class TextListBean implements Serializable{
            private String textTitle;
            private String textContent;
            private int textId;
            /**
             * Roles and sentences are separate lists, and nothing here looks up a sentence's
             * roleId in roleList. To find a sentence's role name, compare the ids: a sentence with
             * roleId 2 belongs with the RoleListBean whose roleId is 2.
             */
            private List<RoleListBean> roleList;
            private List<TextSentenceListBean> textSentenceList;

            /**
             * Parses one text object with its roles and sentences.
             */
            public static TextListBean objectFromData(String str) {

                return new Gson().fromJson(str, TextListBean.class);
            }

            public String getTextTitle() {
                return textTitle;
            }

            public void setTextTitle(String textTitle) {
                this.textTitle = textTitle;
            }

            public String getTextContent() {
                return textContent;
            }

            public void setTextContent(String textContent) {
                this.textContent = textContent;
            }

            public int getTextId() {
                return textId;
            }

            public void setTextId(int textId) {
                this.textId = textId;
            }

            public List<RoleListBean> getRoleList() {
                return roleList;
            }

            public void setRoleList(List<RoleListBean> roleList) {
                this.roleList = roleList;
            }

            public List<TextSentenceListBean> getTextSentenceList() {
                return textSentenceList;
            }

            public void setTextSentenceList(List<TextSentenceListBean> textSentenceList) {
                this.textSentenceList = textSentenceList;
            }

            /**
             * A speaker in a text. Its textId is read from the JSON and never checked against the
             * parent text's id.
             */
            public static class RoleListBean implements Serializable{
                private String roleName;
                private int roleId;
                private int textId;

                /**
                 * Parses one role object alone.
                 */
                public static RoleListBean objectFromData(String str) {

                    return new Gson().fromJson(str, RoleListBean.class);
                }

                public int getTextId() {
                    return textId;
                }

                public void setTextId(int textId) {
                    this.textId = textId;
                }

                public String getRoleName() {
                    return roleName;
                }

                public void setRoleName(String roleName) {
                    this.roleName = roleName;
                }

                public int getRoleId() {
                    return roleId;
                }

                public void setRoleId(int roleId) {
                    this.roleId = roleId;
                }
            }

            /**
             * One sentence of a text: content, translation, audio name, ids and a list of
             * description spans.
             */
            public static class TextSentenceListBean implements Serializable{
                private String sentenceTranslation;
                private String sentenceContent;
                private int textId;
                private int sentenceId;
                private int roleId;
                private String sentenceAudioUrl;
                /**
                 * Null when the sentence JSON has no description key.
                 */
                private List<DescriptionBean> description;

                /**
                 * Parses one sentence object with its descriptions.
                 */
                public static TextSentenceListBean objectFromData(String str) {

                    return new Gson().fromJson(str, TextSentenceListBean.class);
                }

                public String getSentenceTranslation() {
                    return sentenceTranslation;
                }

                public void setSentenceTranslation(String sentenceTranslation) {
                    this.sentenceTranslation = sentenceTranslation;
                }

                public String getSentenceContent() {
                    return sentenceContent;
                }

                public void setSentenceContent(String sentenceContent) {
                    this.sentenceContent = sentenceContent;
                }

                public int getTextId() {
                    return textId;
                }

                public void setTextId(int textId) {
                    this.textId = textId;
                }

                public int getSentenceId() {
                    return sentenceId;
                }

                public void setSentenceId(int sentenceId) {
                    this.sentenceId = sentenceId;
                }

                public int getRoleId() {
                    return roleId;
                }

                public void setRoleId(int roleId) {
                    this.roleId = roleId;
                }

                public String getSentenceAudioUrl() {
                    return sentenceAudioUrl;
                }

                public void setSentenceAudioUrl(String sentenceAudioUrl) {
                    this.sentenceAudioUrl = sentenceAudioUrl;
                }

                public List<DescriptionBean> getDescription() {
                    return description;
                }

                public void setDescription(List<DescriptionBean> description) {
                    this.description = description;
                }

                /**
                 * One span with content and a flag. Its start and end are stored as sent: nothing
                 * checks that start is not past end or that either fits the sentence, so bound
                 * them before cutting a substring.
                 */
                public static class DescriptionBean implements Serializable{
                    private String content;
                    private int flag;
                    private int selectionContentStart;

                    /**
                     * Parses one description object alone.
                     */
                    public static DescriptionBean objectFromData(String str) {

                        return new Gson().fromJson(str, DescriptionBean.class);
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public int getFlag() {
                        return flag;
                    }

                    public void setFlag(int flag) {
                        this.flag = flag;
                    }

                    /**
                     * Reads the field declared at the end of the class. Where a field sits in the
                     * class body does not change which JSON key fills it.
                     */
                    public int getSelectionContentEnd() {
                        return selectionContentEnd;
                    }

                    public void setSelectionContentEnd(int selectionContentEnd) {
                        this.selectionContentEnd = selectionContentEnd;
                    }

                    public int getSelectionContentStart() {
                        return selectionContentStart;
                    }

                    public void setSelectionContentStart(int selectionContentStart) {
                        this.selectionContentStart = selectionContentStart;
                    }

                    /**
                     * Filled from the key selectionContentEnd. It stays 0 when that key is absent,
                     * the same default a missing start gets.
                     */
                    private int selectionContentEnd;
                }
            }
        }

        /**
         * A scene type of a topic. It holds child scenes in sceneChildsList, and each child holds
         * sentences in sentenceList, so this part of the tree ends two levels below the topic.
         * TypeListBean and SceneChildsListBean have the same six scalar fields.
         */
        public static class TypeListBean implements Serializable{
            private String sceneTypeTitle;
            private String backPicUrl;
            private String sceneTypeComtent;
            private String iconPicUrl;
            /**
             * sceneTypeIdParent is kept as given; nothing here checks it against an enclosing id
             * or builds links from it.
             */
            private int sceneTypeIdParent;
            private int sceneTypeId;
            private List<SceneChildsListBean> sceneChildsList;

            /**
             * Parses one scene type object with its child scenes and their sentences.
             */
            public static TypeListBean objectFromData(String str) {

                return new Gson().fromJson(str, TypeListBean.class);
            }

            public int getSceneTypeId() {
                return sceneTypeId;
            }

            public void setSceneTypeId(int sceneTypeId) {
                this.sceneTypeId = sceneTypeId;
            }

            public String getSceneTypeComtent() {
                return sceneTypeComtent;
            }

            public void setSceneTypeComtent(String sceneTypeComtent) {
                this.sceneTypeComtent = sceneTypeComtent;
            }

            public String getIconPicUrl() {
                return iconPicUrl;
            }

            public void setIconPicUrl(String iconPicUrl) {
                this.iconPicUrl = iconPicUrl;
            }

            public int getSceneTypeIdParent() {
                return sceneTypeIdParent;
            }

            public void setSceneTypeIdParent(int sceneTypeIdParent) {
                this.sceneTypeIdParent = sceneTypeIdParent;
            }

            public String getBackPicUrl() {
                return backPicUrl;
            }

            public void setBackPicUrl(String backPicUrl) {
                this.backPicUrl = backPicUrl;
            }

            public String getSceneTypeTitle() {
                return sceneTypeTitle;
            }

            public void setSceneTypeTitle(String sceneTypeTitle) {
                this.sceneTypeTitle = sceneTypeTitle;
            }

            public List<SceneChildsListBean> getSceneChildsList() {
                return sceneChildsList;
            }

            public void setSceneChildsList(List<SceneChildsListBean> sceneChildsList) {
                this.sceneChildsList = sceneChildsList;
            }

            /**
             * A child scene inside a TypeListBean. It has the same scalar fields as its parent,
             * but sentenceList replaces the list of children.
             */
            public static class SceneChildsListBean implements Serializable{
                private String sceneTypeTitle;
                private String backPicUrl;
                private String sceneTypeComtent;
                private String iconPicUrl;
                private int sceneTypeIdParent;
                private int sceneTypeId;
                private List<SentenceListBean> sentenceList;

                /**
                 * Parses one child scene object with its sentences.
                 */
                public static SceneChildsListBean objectFromData(String str) {

                    return new Gson().fromJson(str, SceneChildsListBean.class);
                }

                public int getSceneTypeId() {
                    return sceneTypeId;
                }

                public void setSceneTypeId(int sceneTypeId) {
                    this.sceneTypeId = sceneTypeId;
                }

                public String getSceneTypeComtent() {
                    return sceneTypeComtent;
                }

                public void setSceneTypeComtent(String sceneTypeComtent) {
                    this.sceneTypeComtent = sceneTypeComtent;
                }

                public String getIconPicUrl() {
                    return iconPicUrl;
                }

                public void setIconPicUrl(String iconPicUrl) {
                    this.iconPicUrl = iconPicUrl;
                }

                public int getSceneTypeIdParent() {
                    return sceneTypeIdParent;
                }

                public void setSceneTypeIdParent(int sceneTypeIdParent) {
                    this.sceneTypeIdParent = sceneTypeIdParent;
                }

                public String getBackPicUrl() {
                    return backPicUrl;
                }

                public void setBackPicUrl(String backPicUrl) {
                    this.backPicUrl = backPicUrl;
                }

                public String getSceneTypeTitle() {
                    return sceneTypeTitle;
                }

                public void setSceneTypeTitle(String sceneTypeTitle) {
                    this.sceneTypeTitle = sceneTypeTitle;
                }

                /**
                 * Null when the child scene JSON has no sentenceList key.
                 */
                public List<SentenceListBean> getSentenceList() {
                    return sentenceList;
                }

                public void setSentenceList(List<SentenceListBean> sentenceList) {
                    this.sentenceList = sentenceList;
                }

                /**
                 * One sentence of a child scene. Unlike TextSentenceListBean it has no roleId,
                 * textId or description, so those keys are skipped if the JSON sends them. Its
                 * sceneTypeId is never checked against the enclosing scene's.
                 */
                public static class SentenceListBean implements Serializable{
                    private String sentenceTranslation;
                    private String sentenceContent;
                    private int sceneTypeId;
                    private int sentenceId;
                    private String sentenceAudioUrl;

                    /**
                     * Parses one sentence object alone; unmatched keys are skipped and missing
                     * ones leave null or 0.
                     */
                    public static SentenceListBean objectFromData(String str) {

                        return new Gson().fromJson(str, SentenceListBean.class);
                    }

                    public String getSentenceTranslation() {
                        return sentenceTranslation;
                    }

                    public void setSentenceTranslation(String sentenceTranslation) {
                        this.sentenceTranslation = sentenceTranslation;
                    }

                    public String getSentenceContent() {
                        return sentenceContent;
                    }

                    public void setSentenceContent(String sentenceContent) {
                        this.sentenceContent = sentenceContent;
                    }

                    public int getSceneTypeId() {
                        return sceneTypeId;
                    }

                    public void setSceneTypeId(int sceneTypeId) {
                        this.sceneTypeId = sceneTypeId;
                    }

                    public int getSentenceId() {
                        return sentenceId;
                    }

                    public void setSentenceId(int sentenceId) {
                        this.sentenceId = sentenceId;
                    }

                    /**
                     * Returns the audio name exactly as parsed, or null when the JSON had no
                     * sentenceAudioUrl key.
                     */
                    public String getSentenceAudioUrl() {
                        return sentenceAudioUrl;
                    }

                    public void setSentenceAudioUrl(String sentenceAudioUrl) {
                        this.sentenceAudioUrl = sentenceAudioUrl;
                    }
                }
            }
        }
    }
}
