/*
 * JSON body of task/redo/store: the task, the students who must redo it, the deadline and a remark.
 */
package unnamed

class RedoTaskRequest(
    val type: String,
    val taskId: String,
    val studentList: MutableList<RedoStudentRequest>,
    val overTime: String?,
    val remark: String?
)
