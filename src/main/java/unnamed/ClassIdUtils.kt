package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * 把ClassId转换为JVM类名
 */
private fun buildJvmName(classId: ClassId): String {
  val relativeClassNameAsString = classId.relativeClassName.asString()
  val replace = relativeClassNameAsString.replace('.', '$')
  return if (!classId.packageFqName.isRoot) "${classId.packageFqName}.$replace" else replace
}

fun toJvmName(classId: ClassId): String {
  return buildJvmName(classId)
}
