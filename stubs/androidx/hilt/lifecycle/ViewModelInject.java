/* Stand-in for hilt-lifecycle-viewmodel's @ViewModelInject (androidx.hilt:hilt-lifecycle-viewmodel,
 * not served). A marker on a view model's constructor; the app's own factories create the model. */
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.CONSTRUCTOR)
public @interface ViewModelInject {
}
