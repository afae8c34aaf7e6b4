# Unpacks the Android libraries (.aar) that Maven copied to target/aar: their classes go to
# target/classes, their res/ into the one aapt run that makes R and target/resources.ap_.
set -e
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r target/classes
res="" pkgs="com.alibaba.sdk.android.oss_android_sdk"
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf ../$(basename "$aar"))
  (cd target/classes && jar xf "../../$dir/classes.jar")
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd target/classes && jar xf "../../$lib"); done
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
