/*
 * Runtime-retained javax.inject qualifier that marks an injected binding as application-scoped
 * rather than the default one.
 */
package me.dalnevan.frameworks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface ForApplication {
}
