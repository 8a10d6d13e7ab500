package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One frame group of the frames server: a category with its landscape and square frames. It
 * travels between screens as the "QuestionListExtra" list, so it and its frames are serializable.
 */
public class CategoryModel implements Serializable {
    public String name;
    public String thumb;
    public ArrayList<LandscapeFrame> landscapeFrames = new ArrayList<>();
    public ArrayList<SquareFrame> squareFrames = new ArrayList<>();

    /** A landscape frame: its id, kind, frame image URL and thumbnail URL. */
    public static class LandscapeFrame implements Serializable {
        public String id;
        public String type;
        public String frame;
        public String thumb;
    }

    /** A square frame: its id, kind, frame image URL and thumbnail URL. */
    public static class SquareFrame implements Serializable {
        public String id;
        public String type;
        public String frame;
        public String thumb;
    }
}
