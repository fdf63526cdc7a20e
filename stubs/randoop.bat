#!/bin/sh
# Stand-in for the Randoop build that PitScript starts through cmd: it generates no tests. From
# --junit-output-dir, --junit-package-name and -junit=<folder>\<Class> it writes
# <junit-output-dir>\<package folders joined by \>\Product_<Class>_Test.java, a class of that
# name in that package whose test1 constructs <Class>. Other arguments are ignored.
for arg in "$@"; do
	case "$arg" in
		--junit-output-dir=*) outputDir="${arg#--junit-output-dir=}" ;;
		--junit-package-name=*) packageName="${arg#--junit-package-name=}" ;;
		-junit=*) className="${arg##*\\}" ;;
	esac
done
packageFolders=$(printf '%s' "$packageName" | tr '.' '\\')
cat > "$outputDir\\$packageFolders\\Product_${className}_Test.java" <<SUITE
package $packageName;

public class Product_${className}_Test {

    public void test1() {
        new $className();
    }
}
SUITE
