<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>简单模式</title><%@ include file="../dsrw.jspf" %></head>
<body>
<h3>简单模式</h3>
<script>detail('jiandanmoshi', idOfPage());</script>
</body>
</html>
