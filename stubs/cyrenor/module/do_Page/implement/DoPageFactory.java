/* Stand-in for the framework's stock do_Page module (not its code): just the members this project calls. */
package cyrenor.module.do_Page.implement;

/** Pages are the frame.activity page activities; the factory has nothing more to keep. */
public class DoPageFactory {
}
