/*
 * Plugin activator that keeps the most recently constructed instance in a static field, which
 * getDefault returns so other code can reach the plugin.
 */
package jp.quadevex.eelist.editorlistview;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * プラグインのアクティベータです。
 */
public class EditorListViewPlugin extends AbstractUIPlugin {

	//共有インスタンス
	private static EditorListViewPlugin plugin;

	/**
	 * コンストラクタ
	 */
	public EditorListViewPlugin() {
		super();
		plugin = this;
	}

	/**
	 * 共有インスタンスを返します。
	 * @return プラグイン
	 */
	public static EditorListViewPlugin getDefault() {
		return plugin;
	}
}
