#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for linking), links the
# library's resources with Debian's aapt into R classes and target/resources.ap_, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
APP_ID=sqip.verifybuyer
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/assets" "$T/test-classes/com/android/tools"
sed "s/\${applicationId}/$APP_ID/g" src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
res_args=(-S src/main/res)
packages=sqip.internal
# aars-test holds every AAR; those of the test scope alone go onto the test class path.
for aar in "$T"/aars-test/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  out="$T/test-classes"
  [ -f "$T/aars/$(basename "$aar")" ] && out="$T/classes"
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$packages" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_ID
PROPS
