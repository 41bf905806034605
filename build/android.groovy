// The Android build steps Maven lacks: AAR classes on the class paths, Debian's aapt linking the
// resources into R classes and the resource apk, and the config Robolectric reads in tests.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile

def base = project.basedir
def out = new File(project.build.directory)
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}

// aapt v1 (API 29) cannot read some aapt2-era resources: rewrite them, drop dirs above v29
def fixRes = { File res ->
    res.eachDir { d ->
        def v = (d.name =~ /-v(\d+)/)
        if (v.find() && (v.group(1) as int) > 29) { d.deleteDir(); return }
        if (!d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8')
            def n = t.replaceAll(/<id(\s+name="[^"]+")\s*\/>/, '<item type="id"$1/>')
                    .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                    .replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
                    .replaceAll(/<dimen name="([^"]+)">([-0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            if (n != t) f.setText(n, 'UTF-8')
        }
    }
}

// 1. AARs: unpack, put classes.jar on Maven's class paths in place of the .aar
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.language = 'java'
def aars = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(out, "aars/${a.groupId}/${a.artifactId}/${a.version}")
    if (!dir.exists()) {
        unzip(a.file, dir)
        if (new File(dir, 'res').exists()) fixRes(new File(dir, 'res'))
    }
    def jar = new File(dir, 'classes.jar')
    if (jar.exists()) {
        a.file = jar
        a.artifactHandler = handler
    }
    aars << dir
}

// 2. the app's resources (a fixed copy) and one ids file naming every id any layout uses
def appRes = new File(out, 'app-res/res')
appRes.deleteDir()
appRes.mkdirs()
def srcRes = new File(base, 'src/main/res')
if (srcRes.exists()) {
    srcRes.eachFileRecurse { f ->
        if (f.file) {
            def t = new File(appRes, srcRes.toPath().relativize(f.toPath()).toString())
            t.parentFile.mkdirs()
            t.bytes = f.bytes
        }
    }
    fixRes(appRes)
}
def resDirs = [appRes] + aars.collect { new File(it, 'res') }.findAll { it.exists() }
def ids = new TreeSet()
resDirs.each { r -> r.eachFileRecurse { f -> if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+?id\/(\w+)/).each { ids << it[1] } } }
def idsDir = new File(out, 'generated-res/aapt-ids')
new File(idsDir, 'values').mkdirs()
new File(idsDir, 'values/ids.xml').setText('<resources>\n' + ids.collect { "<item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')

// 3. aapt: R.java for the app, the resource apk for Robolectric
def rDir = new File(out, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def symbols = new File(out, 'aapt-symbols')
symbols.mkdirs()
def apk = new File(out, 'app-resources.apk')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk']
(resDirs + [idsDir]).each { cmd += ['-S', it.path] }
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets').path]
cmd += ['-J', rDir.path, '--output-text-symbols', symbols.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// 4. each library's R with the names its R.txt lists and the values the app was given
def values = [:]
new File(symbols, 'R.txt').eachLine { l ->
    def p = l.split(' ', 4)
    values[p[1] + ' ' + p[2]] = l
}
def libs = [:]
aars.each { dir ->
    def rTxt = new File(dir, 'R.txt')
    def m = new File(dir, 'AndroidManifest.xml')
    if (!rTxt.exists() || !m.exists()) return
    def pkg = (m.text =~ /package="([^"]+)"/)[0][1]
    if (pkg == appPackage) return
    def lines = libs.get(pkg, new TreeMap())
    rTxt.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.length == 4) lines[p[1] + ' ' + p[2]] = values[p[1] + ' ' + p[2]] ?: l
    }
}
libs.each { pkg, lines ->
    def byType = lines.values().groupBy { it.split(' ', 4)[1] }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, ls ->
        sb << "  public static final class $type {\n"
        ls.each { l ->
            def p = l.split(' ', 4)
            sb << "    public static ${p[0]} ${p[2]} = ${p[0] == 'int[]' ? 'new int[]' + p[3] : p[3]};\n"
        }
        sb << "  }\n"
    }
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.setText(sb.append('}\n').toString(), 'UTF-8')
}
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(base, 'stubs/src/main/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server/java').path)

// 5. where Robolectric finds the manifest, the resource apk and the package
def cfgDir = new File(out, 'generated-test-resources/robolectric')
new File(cfgDir, 'com/android/tools').mkdirs()
new File(cfgDir, 'com/android/tools/test_config.properties').text =
        "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=$appPackage\n"
project.addTestResource(new Resource(directory: cfgDir.path))
