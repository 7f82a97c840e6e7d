# Puts each AAR's classes on the class path and links all resources into R classes and target/app.apk.
set -e
cd target
rm -rf ex gen
mkdir -p ex gen classes
for a in aar/*.aar; do
  d=ex/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  mkdir -p $d/res
  find $d/res -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages ${pk#:} -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk
javac -nowarn -d classes $(find gen -name '*.java')
