package zenredex;

/**
 * Fragment obrazu rozpoznany przez symbol gramatyki.
 */
public class Fragment {
}
