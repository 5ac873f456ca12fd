/*
 * Injection scope annotation, kept at runtime, for per-activity bindings.
 */
package simpleadapter.com.base.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
