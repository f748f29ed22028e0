// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which no registry here serves.
// Plain own stand-in of the camera check written from the app's callers: only the members the app uses.
package com.baidu.idl.face.platform;

/** How a liveness check ended. */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
