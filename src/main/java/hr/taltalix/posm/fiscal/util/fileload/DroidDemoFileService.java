/*
 * Guice binding annotation selecting the FileService that FileServiceModule binds to
 * AndroidDemoFileService, retained at runtime for Guice.
 */
package hr.taltalix.posm.fiscal.util.fileload;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DroidDemoFileService {

}
