/*
 * Turns a Kotlin ClassId into a JVM binary class name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * 把ClassId转换为JVM类名
 */
private fun buildJvmName(classId: ClassId): String {
  // Nested names join with '$', so package a.b with Outer.Inner gives a.b.Outer$Inner; a root
  // package adds no prefix.
  val relativeName = classId.relativeClassName.asString().replace('.', '$')
  return if (!classId.packageFqName.isRoot) "${classId.packageFqName}.$relativeName" else relativeName
}

fun toJvmName(classId: ClassId): String {
  return buildJvmName(classId)
}
