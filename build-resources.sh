#!/bin/sh
# Unpacks the AARs into target/classes; aapt makes R and the resources apk that Robolectric reads.
set -e
cd target
mkdir -p aar-unpacked gen test-classes/com/android/tools
res= packages=
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d classes; done
  if [ -d "$dir/res" ]; then
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res="$res -S $dir/res"
  fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.apk --extra-packages "${packages#:}"
javac -nowarn -d classes $(find gen -name R.java)
printf '%s\n' "android_resource_apk=$PWD/resources.apk" "android_merged_manifest=$PWD/../src/main/AndroidManifest.xml" \
  android_custom_package=com.openshot.provideoeditor > test-classes/com/android/tools/test_config.properties
