package unnamed;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * A cache backed by {@link LruCache} whose entries are keyed by an item and two int dimensions.
 * Keys are pooled and reused.
 *
 * @param <A> class to separate by {@link #equals(Object)} and {@link #hashCode()}
 * @param <B>    The type of the object that will be stored in the cache
 */
public class LruByKeyCache<A, B> {

    public final LruCache<CacheKey<A>, B> cache;

    /**
     * Constructor for LruByKeyCache.
     *
     * @param size The max size of the cache
     */
    public LruByKeyCache(int size) {
        // On eviction the key goes back to the pool, since the cache held the only use of it.
        this.cache = new LruCache<CacheKey<A>, B>(size) {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemEvicted(CacheKey<A> key, B b) {
                // After release the key may be reused by obtain, so it must not be touched again.
                key.release();
            }
        };
    }

    public B get(A item, int width, int height) {
        // A pooled key is used only for the lookup, then released at once because the cache holds
        // no reference to it.
        CacheKey<A> key = CacheKey.obtain(item, width, height);
        B result = cache.get(key);
        key.release();
        return result;
    }

    public void put(A item, int width, int height, B value) {
        CacheKey<A> key = CacheKey.obtain(item, width, height);
        // The key is not released here; the cache now owns it until eviction hands it back to the
        // pool.
        cache.put(key, value);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class CacheKey<A> {
        // Shared static pool across all caches and type arguments, hence the unchecked casts.
        public static final Queue<CacheKey<?>> POOL = Util.createQueue(0);

        public int width;
        public int height;
        public A key;

        public static <A> CacheKey<A> obtain(A imageKey, int w, int h) {
            // A pooled key may still hold old fields; init overwrites them all.
            CacheKey<A> key = (CacheKey<A>) POOL.poll();
            if (key == null) {
                key = new CacheKey<>();
            }
            key.init(imageKey, w, h);
            return key;
        }

        public void release() {
            POOL.offer(this);
        }

        public final void init(A key, int w, int h) {
            this.key = key;
            this.width = w;
            this.height = h;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                // A null key in this object throws NullPointerException.
                return width == other.width && height == other.height && key.equals(other.key);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mixes height, width and key; for example height 2, width 3 and key hash 5 gives
            // (2*31+3)*31+5 = 2020.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + key.hashCode();
            return result;
        }
    }
}
