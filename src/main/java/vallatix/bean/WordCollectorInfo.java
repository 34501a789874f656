package vallatix.bean;

/**
 * The element type of the word lists that SharedPreferencesUtil keeps as JSON.
 */
public class WordCollectorInfo {
}
