package unnamed;

import java.util.ArrayList;

/**
 * The frame groups the category screen loaded from the frames server, kept for the app's life so
 * the screen and the frame lists reuse them without a new request.
 */
public class DataHolder {
    /** The categories of the top row (replaced by each response). */
    public static ArrayList<CategoryModel> categories = new ArrayList<>();
    /** Every category of the last response, handed on as "QuestionListExtra". */
    public static ArrayList<CategoryModel> allCategories = new ArrayList<>();
    public static ArrayList<CategoryModel.SquareFrame> cityFrames = new ArrayList<>();
    public static ArrayList<CategoryModel.SquareFrame> rainbowFrames = new ArrayList<>();
    public static ArrayList<CategoryModel.SquareFrame> flowerFrames = new ArrayList<>();
    public static ArrayList<CategoryModel.SquareFrame> goodNightFrames = new ArrayList<>();
    /** The row chosen on the language screen. */
    public static int selectedIndex = 0;
}
