#!/bin/bash
# Run by Maven (generate-sources) after copy-dependencies has put every AAR into target/aar/.
# Unpacks each AAR, puts its classes.jar + libs/*.jar into target/classes, compiles app + AAR
# resources with Debian's aapt 10 against the API 29 framework into target/resources.ap_ (the APK
# Robolectric loads), and compiles R for the app, base_lib and every AAR that has an R.txt.
set -euo pipefail
cd "$(dirname "$0")/target"
S=() P=com.zendador.android.base_lib:com.zendador.android.lib_refresh_and_loadmore
mkdir -p classes r
for f in aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"; rm "$f"  # copied afresh each run: no stale versions
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d classes; done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
[ -d ../src/main/assets ] && S+=(-A ../src/main/assets)
# the first -S wins on a clash, so the app's res goes first
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" -J r -F resources.ap_
javac -nowarn -d classes $(find r -name R.java)
