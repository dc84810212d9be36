package com.ta.util.customview;
