package unnamed;

import java.io.File;

/**
 * Provides the cache directory in {@link #getCacheDir()}.
 * */
public interface CacheDirProvider {
  /**
   * Returns the directory used for cached files.
   */
  File getCacheDir();
}
