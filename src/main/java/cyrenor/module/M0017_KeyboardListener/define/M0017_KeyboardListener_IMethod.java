/*
 * Interface with no methods; the keyboard model implements it.
 */
package cyrenor.module.M0017_KeyboardListener.define;

public interface M0017_KeyboardListener_IMethod {
}
