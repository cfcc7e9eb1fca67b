#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes on the classpath (target/classes), merges their resources with
# src/main/res through Debian's aapt, and writes R for the app and for every library package.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.model.x.launcher
# R packages that the project's own code imports besides the app's.
EXTRA_R="com.jallevia.launcher com.extra.preferencelib"

mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r
stamp=$T/aar-x/.stamp
aars=$(ls $T/aar $T/aar-test)
if [ ! -e $stamp ] || [ "$(cat $stamp)" != "$aars" ]; then
  rm -rf $T/aar-x/*
  for aar in $T/aar/*.aar $T/aar-test/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    out=$T/classes
    case "$aar" in $T/aar-test/*) out=$T/test-classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d $out -x META-INF/MANIFEST.MF 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt (v1) reads neither <id name=...> nor format= on android: attributes, which aapt2 accepts.
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name=("[^"]*")\s*/>#<item type="id" name=\1/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      # ... nor an @id/ that a layout declares further down.
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  echo "$aars" > $stamp
fi

res_args=()
packages=()
for d in $T/aar-x/*/; do
  case "$d" in */monitor-*|*/espresso-*) continue ;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

gen=$T/generated-sources/r
rm -rf $gen && mkdir -p $gen
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -A src/main/assets -J $gen -F $T/resources.ap_
rjava=$gen/${APP//.//}/R.java
# Library R classes extend the app's nested classes, so the app's must not be final.
sed -i 's/public static final class/public static class/' $rjava
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' $rjava)
for pkg in "${packages[@]}" $EXTRA_R; do
  [ "$pkg" = $APP ] && continue
  dir=$gen/${pkg//.//}
  mkdir -p $dir
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"
  } > $dir/R.java
done

# Compiled here, so that both compilers read the same, current R from target/classes.
find $T/classes -path '*/R.class' -o -path '*/R$*.class' | xargs rm -f
javac -nowarn -d $T/classes $(find $gen -name R.java)

# Robolectric reads the binary resources made above.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF
