// Stand-in for a collection helper of the AppMetrica analytics SDK's internals
// (com.yandex.metrica.impl.ob), written from its one caller, SubscriptionInfoHelper.
package com.yandex.metrica.impl.ob;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    // The size of a collection, or the default for an iterable of unknown size.
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}
