package compatcore;

/**
 * Base of compat.CompatBase; it holds no behaviour of its own.
 */
public class CompatCore {
}
