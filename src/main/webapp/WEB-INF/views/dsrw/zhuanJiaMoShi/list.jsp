<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>专家模式</title><%@ include file="../dsrw.jspf" %></head>
<body>
<h3>专家模式</h3>
<form id="request">${requestAttributeHtml}</form>
<script>list('${rm}', ['miao', 'fen', 'shi', 'tian', 'zhou', 'yue', 'mingL', 'beiZh', 'zhuangT', 'zuiHZhXShJ']);</script>
</body>
</html>
