/*
 * Tracks the lifecycle state of each activity, grouped by task id, as Android delivers lifecycle
 * callbacks. Each callback writes a state code into a per-task LinkedHashMap keyed by the
 * activity's hashCode. On creation the code checks that map's newest entry. It drops a leftover
 * entry from a configuration change, or it marks the new activity as top when the previous one had
 * stopped. A single shared instance holds all of this state.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import CyreTra.util.util.Session.Session.StringDecoder;
import CyreTra.util.util.Session.Session.StringDecoder3;

/**
 * 按任务记录各Activity的生命周期状态。<br>
 * 状态值：1 创建，2 启动，3 恢复，4 暂停，5 停止，6 因配置变更销毁
 */
public class ActivityStateTracker
    implements Application.ActivityLifecycleCallbacks {

  /**
   * Hash code of the activity created while its task's newest entry was stopped. 0 means none, and
   * the field is reset to 0 when that activity is destroyed.
   */
  private int topActivityId;

  /**
   * Maps a task id to a map of activity hashCode to state code. The inner maps keep insertion
   * order, so putting an existing key updates its state but keeps its position.
   */
  public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates =
      new SparseArray<>();

  private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
    int taskID = activity.getTaskId();
    LinkedHashMap<Integer, Integer> states = taskActivityStates
        .get(taskID);
    if (states == null) {
      states = new LinkedHashMap<>();
      taskActivityStates.put(taskID, states);
    }

    return states;
  }

  private void recordState(Activity activity, int state) {
    getTaskStates(activity).put(activity.hashCode(), state);
  }

  private void recordEvent(Activity activity, String event) {
  }

  private static volatile ActivityStateTracker instance;

  /**
   * Double-checked locking: the volatile field makes the fully built instance visible to other
   * threads.
   */
  public static ActivityStateTracker getInstance() {
    if (instance == null) {
      synchronized (ActivityStateTracker.class) {
        if (instance == null) {
          instance = new ActivityStateTracker();
        }
      }
    }

    return instance;
  }

  private ActivityStateTracker() {
  }

  /**
   * Walks the whole entry set and returns the key inserted most recently, or null for an empty
   * task map. Because state updates do not move a key, this is the newest activity, not the newest
   * change.
   */
  private Map.Entry<Integer, Integer> getLastState(
      Activity activity) {

    LinkedHashMap<Integer, Integer> ret = getTaskStates(activity);

    Map.Entry<Integer, Integer> last = null;
    Iterator<Map.Entry<Integer, Integer>> itor = ret.entrySet()
        .iterator();
    while (itor.hasNext()) {
      last = itor.next();
    }

    return last;
  }

  public int getTopActivityId() {
    return topActivityId;
  }

  @Override
  public void onActivityCreated(Activity activity,
                                Bundle savedInstanceState) {
    // Example: A stops, leaving {A:5}. When B is created in the same task, the last entry is A
    // with 5, so B becomes top and the map becomes {A:5, B:1}. If A was instead destroyed for a
    // configuration change, {A:6} is removed before the new instance records 1.
    Map.Entry<Integer, Integer> last = getLastState(activity);

    if (last != null) {
      if (last.getValue() == 6) {
        // 上次记录是因配置变更而销毁的实例，移除该记录
        getTaskStates(activity).remove(last.getKey());
      } else if (last.getValue() == 5) {
        topActivityId = activity.hashCode();
      }
    }

    recordEvent(activity,
        StringDecoder3.INSTANCE(new byte[]{}, 60));
    recordState(activity, 1);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // A configuration-change destroy keeps the entry as 6 so the recreated instance can find and
    // remove it. A final destroy removes the entry at once.
    if (activity.isChangingConfigurations()) {
      recordState(activity, 6);
    } else {
      getTaskStates(activity).remove(activity.hashCode());
    }

    if (activity.hashCode() == topActivityId) {
      topActivityId = 0;
    }
    recordEvent(activity,
        StringDecoder3.INSTANCE(new byte[]{}, 78));
  }

  @Override
  public void onActivityPaused(Activity activity) {
    recordEvent(activity,
        StringDecoder.timer(new byte[]{}, 85));
    recordState(activity, 4);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    recordEvent(activity,
        StringDecoder3.INSTANCE(new byte[]{}, 224));
    recordState(activity, 3);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    recordEvent(activity,
        StringDecoder.timer(new byte[]{}, 139));
    recordState(activity, 2);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    recordEvent(activity,
        StringDecoder3.INSTANCE(new byte[]{}, 225));
    recordState(activity, 5);
  }

}
