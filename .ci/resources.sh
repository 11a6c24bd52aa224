#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, resources and manifest
# beside them) and runs aapt: R for the app, for the base library (com.lll0.base) and for each AAR's
# package, the resource APK, and the test_config.properties through which Robolectric finds the app.
set -e
FRAMEWORK_RES="$1"
T="${2:-$PWD/target}"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/aar-unpacked"
ARGS=()
PACKAGES="com.lll0.base"
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-unpacked/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && unzip -q -o "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$T/classes" && unzip -qq -o "$jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
    [ -d "$dir/res" ] && ARGS+=(-S "$dir/res")
done
# AARs that only the tests use (Robolectric's androidx.test monitor): their classes go on the test classpath
for aar in "$T"/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    unzip -p "$aar" classes.jar > "$T/aar-test/$(basename "$aar" .aar).jar"
    (cd "$T/test-classes" && unzip -qq -o "$T/aar-test/$(basename "$aar" .aar).jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${ARGS[@]}" \
    -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PACKAGES"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cc.fenvelia.yd
PROPS
