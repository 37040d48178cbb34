# Unpacks the AARs (classes into target/classes, res and assets beside) and builds R and
# target/resources.ap_ with aapt; run by Maven at generate-sources.
set -e
T=target
rm -rf $T/aar $T/assets $T/generated-sources/r
mkdir -p $T/aar $T/assets $T/classes $T/generated-sources/r
RES="" PKGS=""
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $T/classes; fi
  if [ -d $d/res ]; then RES="$RES -S $d/res"; fi
  if [ -d $d/assets ]; then cp -r $d/assets/. $T/assets/; fi
  if [ -s $d/R.txt ]; then PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A $T/assets \
  --extra-packages ${PKGS#:} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
