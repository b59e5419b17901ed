// Stand-in for com.yandex.metrica.DoNotInline of the AppMetrica analytics SDK: marks classes and
// methods that touch newer platform APIs so that a shrinker keeps them out of line.
package com.yandex.metrica;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DoNotInline {
}
