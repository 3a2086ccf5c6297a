#!/bin/bash
# EditorListView を読み込んだ Eclipse IDE を組み立てて起動します。
#   ./eclipse.sh [ワークスペース]  IDE を起動する（既定: target/workspace）
#   ./eclipse.sh test              新しいワークスペースの IDE の中でテストを実行する
# IDE は Maven Central のバンドルから target/ide に組み立てます。
set -e
cd "$(dirname "$0")"
IDE=$PWD/target/ide

# テストは仮想ディスプレイでも実行できる
if [ "$1" = test ] && [ -z "$DISPLAY" ]; then
	exec xvfb-run -a -s "-screen 0 1600x1000x24" "$0" "$@"
fi

# Java 21 以上の JDK（Maven と IDE の両方で使う）
java_ok() {
	[ -x "$1/bin/javac" ] && [ "$("$1/bin/java" -XshowSettings:properties -version 2>&1 |
		sed -n 's/^ *java.specification.version = //p' | cut -d. -f1)" -ge 21 ]
}
if ! java_ok "$JAVA_HOME"; then
	for JAVA_HOME in /usr/lib/jvm/temurin-*-jdk-* /usr/lib/jvm/*; do
		java_ok "$JAVA_HOME" && break
	done
fi
java_ok "$JAVA_HOME" || { echo "JDK 21 以上が見つかりません。" >&2; exit 1; }
export JAVA_HOME

# ビルドと IDE の組み立て（テストでは毎回、起動では変更があったときだけ）
if [ "$1" = test ] || [ ! -f "$IDE/.ready" ] ||
		[ -n "$(find pom.xml plugin.xml META-INF src -newer "$IDE/.ready" | head -1)" ]; then
	mvn -B -q package
	# ランチャーはフレームワークを plugins/org.eclipse.osgi_<版>.jar として探す
	for f in "$IDE"/plugins/org.eclipse.osgi-*.jar; do
		[ -f "$f" ] && mv -f "$f" "${f/osgi-/osgi_}"
	done
	# OSGi ヘッダーを持たない jar にヘッダーを付ける
	for f in "$IDE"/plugins/*.jar "$IDE"/test/*.jar; do
		unzip -p "$f" META-INF/MANIFEST.MF | grep -q '^Bundle-SymbolicName' && continue
		name=$(basename "$f" .jar)
		version=${name##*-}
		name=${name%-*}
		case $name in
			batik-css) name=org.apache.batik.css ;;
			xml-apis-ext) version=1.3.0 ;;
		esac
		printf 'Bundle-SymbolicName: %s\nBundle-Version: %s\nExport-Package: *;version=%s\nImport-Package: *;resolution:=optional\n' \
			"$name" "$version" "$version" > "$IDE/wrap.bnd"
		"$JAVA_HOME/bin/java" -jar "$IDE"/biz.aQute.bnd-*.jar wrap -p "$IDE/wrap.bnd" -o "$f.bnd" "$f"
		mv -f "$f.bnd" "$f"
	done
	cp target/jp.quadevex.eelist.editorlistview-1.0.0.jar "$IDE/plugins/"
	cp target/jp.quadevex.eelist.editorlistview-1.0.0-tests.jar "$IDE/test/"
	touch "$IDE/.ready"
fi

# config.ini の osgi.bundles（テストではフラグメントと JUnit を加える）
bundles=
for f in "$IDE"/plugins/*.jar $([ "$1" = test ] && echo "$IDE"/test/*.jar); do
	case $(basename "$f") in
		org.eclipse.osgi_*) continue ;;
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*|org.apache.aries.spifly.dynamic.bundle-*)
			f=$f@2:start ;;
		org.eclipse.core.runtime-*) f=$f@start ;;
	esac
	bundles=$bundles${bundles:+,}reference:file:$f
done
if [ "$1" = test ]; then
	conf=$IDE/test-configuration
	workspace=$PWD/target/test-workspace
	rm -rf "$workspace"
else
	conf=$IDE/configuration
	workspace=${1:-$PWD/target/workspace}
fi
mkdir -p "$conf"
# 構成は互いに引き継がない（target/ide/configuration を共有構成として読ませない）
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\nosgi.configuration.cascaded=false\neclipse.application=org.eclipse.ui.ide.workbench\n' \
	"$bundles" > "$conf/config.ini"

export NO_AT_BRIDGE=1
launch=("$JAVA_HOME/bin/java" -jar "$IDE"/org.eclipse.equinox.launcher-*.jar
	-install "$IDE" -configuration "$conf" -data "$workspace" -consoleLog -clean)
if [ "$1" != test ]; then
	exec "${launch[@]}"
fi

# テストは IDE の中で実行され、最後に「N passed, N failed」を出力する
timeout 1200 "${launch[@]}" 2>&1 | tee target/test.log
status=${PIPESTATUS[0]}
grep -qE '^[1-9][0-9]* passed, 0 failed$' target/test.log || status=1
exit $status
