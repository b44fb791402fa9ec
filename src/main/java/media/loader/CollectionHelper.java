package media.loader;

import android.os.Bundle;

public interface CollectionHelper {

    void logEvent(String params, Bundle bundle);
}
