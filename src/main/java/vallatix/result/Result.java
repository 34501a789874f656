package vallatix.result;

/**
 * The evaluator's result of one read sentence. total_score is on the evaluator's English scale,
 * 0 to 5.
 */
public class Result {

    public float total_score;
}
