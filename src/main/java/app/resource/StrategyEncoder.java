package app.resource;

/**
 * A {@link FileEncoder} that also reports an encode strategy.
 */
public interface StrategyEncoder extends FileEncoder {
   /**
    * Returns the encode strategy for the given options.
    *
    * @param option The options to apply when encoding.
    */
   int getEncodeStrategy(final Options option);
}
