/* Stand-in for the app framework (not its code): the same page as Test1Activity under another name. */
package frame.activity;

public class Test7Activity extends Test1Activity {
}
