package cyrenor.module.M0026_fileReader;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import core.DoServiceContainer;
import core.helper.DoIOHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileReaderTest {

	private static final String SHARE = "intent {\"component\":\"cyrenor.module.M0026_fileReader.implement.ShareActivity\",\"extras\":{\"thirdCtx\":\"%s\"}}";

	@Test
	public void openReachesTheReaderAndItsSaveMenuComesBackUntilClosed() throws Exception {
		Script script = Script.start();
		script.run("page");
		String path = DoServiceContainer.getDataFS().getFileFullPathByName("data://docs/a.txt");
		DoIOHelper.writeAllText(path, "hello");
		script.run("multiton M0026_fileReader");
		// the SDK takes the file (no X5 core or mini browser here, so it stops there: not -1)
		assertEquals("result M0026_fileReader.open true", script.last("M0026_fileReader.open {\"path\":\"data://docs/a.txt\"}"));
		// the reader's "save to phone" menu starts ShareActivity with the path it was given
		script.run(String.format(SHARE, path));
		assertEquals("\"" + path + "\"", Script.await("event M0026_fileReader.saveToPhone"));
		script.run("M0026_fileReader.close {}");
		assertEquals("[]", script.run(String.format(SHARE, path)).toString());
	}
}
