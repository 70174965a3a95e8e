# Packs the resources, compiles R, checks its constants and the manifest's ids against aapt's.
set -eu
R=src/main/java/com/melsarix/KombatMaster/R.java
rm -rf target; mkdir -p target/gen
aapt package -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk \
  -J target/gen -F target/app.ap_
javac -d target $R
# An R.java's constants as class.name=value.
ids() { perl -0ne 's{/\*.*?\*/}{}gs; s/\s//g; while (/class(\w+)\{|int(\[\])?(\w+)=([^;]+)/g) { $1 ? ($c = $1) : print "$c.$3=\L$4\n" }' $1; }
ids $R >target/r
ids target/gen/R.java >target/aapt
grep -vxFf target/aapt target/r | sed 's/^/FAIL /'
p=$(grep -cxFf target/aapt target/r || true) f=$(($(wc -l <target/r) - p))
aapt dump xmltree target/app.ap_ AndroidManifest.xml >target/m
for a in label=string.app_name icon=drawable.app_icon banner=drawable.app_banner theme=style.UnityThemeSelector \
  value=integer.google_play_services_version; do
  grep -q ":${a%=*}(.*=@$(grep -Po "^${a#*=}=\K.*" target/r)$" target/m ||
    { echo "FAIL manifest $a"; f=$((f + 1)); }
done
echo "$p passed, $f failed"
exit $((f > 0))
