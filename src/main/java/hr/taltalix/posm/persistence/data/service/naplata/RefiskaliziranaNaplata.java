/*
 * Guice binding annotation that selects the NaplataManager bound to the refiscal manager; it is
 * kept at runtime so Guice can read it.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RefiskaliziranaNaplata {
}
