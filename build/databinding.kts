// Data-binding driver of the Maven build (generate-sources), run by kotlin-maven-plugin's script goal.
// Runs the androidx layout processor over both res folders (one per R package), writes the stripped
// layouts for aapt, the layout-info files, the binding base classes, the BR markers that kapt needs
// for com.melrovio.app, and com.melrovio.app's DataBinderMapperImpl.
import android.databinding.tool.BaseDataBinder
import android.databinding.tool.DataBindingBuilder
import android.databinding.tool.LayoutXmlProcessor
import android.databinding.tool.store.LayoutInfoInput
import java.io.File
import java.io.ObjectOutputStream
import java.util.zip.ZipFile

val base = File(args[0])
val target = File(base, "target")
val sources = File(target, "generated-sources/databinding").apply { mkdirs() }
val layoutInfo = File(target, "databinding/layout-info").apply { deleteRecursively(); mkdirs() }
val classInfo = File(target, "databinding/class-info").apply { deleteRecursively(); mkdirs() }
val logDir = File(target, "databinding/log").apply { mkdirs() }
val deps = File(target, "databinding/deps").apply { deleteRecursively(); mkdirs() }
val writer = DataBindingBuilder().createJavaFileWriter(sources)
val appPackage = "com.melrovio.app"
val modulePackage = "com.evlavio.dj"

// Step 1: strip the layouts of each R package and record their layout info.
for ((pkg, res) in listOf(appPackage to "src/main/res", modulePackage to "src/main/res-dj")) {
    val out = File(target, "databinding/stripped/$pkg").apply { deleteRecursively(); mkdirs() }
    val processor = LayoutXmlProcessor(pkg, writer, { it }, true)
    processor.processResources(LayoutXmlProcessor.ResourceInput(false, File(base, res), out), false, true)
    processor.writeLayoutInfoFiles(layoutInfo)
}

// Step 2: the binding base classes and the class-info that kapt reads.
BaseDataBinder(
    LayoutInfoInput(
        LayoutInfoInput.Args(
            listOf(), listOf(), layoutInfo, listOf(), classInfo, logDir, modulePackage,
            false, null, true, false, true
        )
    ), null
).generateAll(writer)

// BR for the second package, and the adapters' data-binding artifacts.
val intermediate = Class.forName("android.databinding.annotationprocessor.ProcessBindable\$IntermediateV1")
    .getConstructor(String::class.java).apply { isAccessible = true }.newInstance(appPackage)
ObjectOutputStream(File(deps, "$appPackage-br.bin").outputStream()).use { it.writeObject(intermediate) }
File(target, "aar-files/main").listFiles()!!.filter { it.name.startsWith("databinding-adapters") }.forEach { aar ->
    ZipFile(aar).use { zip ->
        zip.entries().asSequence().filter { it.name.startsWith("data-binding/") && !it.isDirectory }.forEach { e ->
            File(deps, e.name.removePrefix("data-binding/")).outputStream().use { o -> zip.getInputStream(e).copyTo(o) }
        }
    }
}

// com.melrovio.app's mapper: the generated one covers only com.evlavio.dj's layouts.
val json = classInfo.listFiles()!!.filter { it.name.endsWith(".json") }.joinToString("\n") { it.readText(Charsets.UTF_16) }
val impl = Regex("\"tag\"\\s*:\\s*\"layout/(\\w+)\"\\s*,\\s*\"merge\"\\s*:\\s*false\\s*,\\s*\"qualified_name\"\\s*:\\s*\"($appPackage\\.databinding\\.\\w+)Impl\"")
val layouts = impl.findAll(json).map { it.groupValues[1] to it.groupValues[2] }.toList()
val cases = layouts.joinToString("\n") { (layout, cls) ->
    "      case $appPackage.R.layout.$layout:\n" +
        "        if (\"layout/${layout}_0\".equals(tag)) return new ${cls}Impl(component, view);\n" +
        "        throw new IllegalArgumentException(\"The tag for $layout is invalid. Received: \" + tag);"
}
val ids = layouts.joinToString("\n") { (layout, _) ->
    "    if (\"layout/${layout}_0\".equals(tag)) return $appPackage.R.layout.$layout;"
}
File(sources, appPackage.replace('.', '/')).mkdirs()
File(sources, appPackage.replace('.', '/') + "/DataBinderMapperImpl.java").writeText(
    """
package $appPackage;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Written by build/databinding.kts from the class-info of the binding base classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) throw new RuntimeException("view must have a tag");
    switch (layoutId) {
$cases
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) return 0;
$ids
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
""".trimStart()
)
println("data binding: ${layouts.size} layouts of $appPackage mapped")
