/*
 * Checks that ErrorUtil maps status codes 1 and 2 to their own messages and any other code, shown
 * with 7, to the system error message, and that created statuses carry the plugin ID.
 */
package jp.quadevex.eelist.editorlistview.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorUtilTest {

	//メッセージはコードで決まり（1, 2, その他）、ステータスはプラグインの ID を持つ
	@Test
	public void messageFollowsTheCodeAndStatusNamesThePlugin() {
		assertEquals(ErrorConst.MSG_FILE_ADD, ErrorUtil.getMessage(ErrorUtil.createCoreException(1, "x")));
		assertEquals(ErrorConst.MSG_VIEW_NOT_FOUND, ErrorUtil.getMessage(ErrorUtil.createCoreException(2, "x")));
		assertEquals(ErrorConst.MSG_SYSTEMERROR, ErrorUtil.getMessage(ErrorUtil.createCoreException(7, "x")));
		assertEquals("jp.quadevex.eelist.editorlistview",
				ErrorUtil.createCoreException(1, "x").getStatus().getPlugin());
	}
}
