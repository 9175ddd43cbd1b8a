# Unpacks each AAR (paths given by Maven): classes onto target/classes, resources merged by aapt
# into R (target/r) and the resource package Robolectric loads (target/res.ap_).
set -e
rm -rf target/aar target/r; mkdir -p target/classes target/r
S=; P=; i=0
for a in "$@"; do
  i=$((i+1)); d=target/aar/$i; mkdir -p $d; unzip -qo "$a" -d $d
  unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.* package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S --extra-packages "${P#:}" -J target/r -F target/res.ap_
