package media.loader;

public interface Closeable2 {

    void close();
}
